// Stand-in for Tealium's listener base type (not served by Maven Central).
package com.tealium.internal.listeners;

public interface EventListener {
}
