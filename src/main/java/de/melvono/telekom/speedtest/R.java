package de.melvono.telekom.speedtest;

public final class R {}
