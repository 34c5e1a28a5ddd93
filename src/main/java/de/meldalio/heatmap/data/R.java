package de.meldalio.heatmap.data;

public final class R {}
