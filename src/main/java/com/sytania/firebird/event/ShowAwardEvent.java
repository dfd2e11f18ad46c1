package com.sytania.firebird.event;

/**
 * EventBus event: a login finished; the home page shows the sign-in award (sticky).
 */
public class ShowAwardEvent {
}
