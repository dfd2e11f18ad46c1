package com.sytania.firebird.event;

/**
 * EventBus event: an H5 page closed; the details page reloads (sticky).
 */
public class RefreshActivityEvent {
}
