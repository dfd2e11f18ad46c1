package com.sytania.firebird.event;

/**
 * EventBus event: the logged-in user changed; the Mine page reloads (sticky).
 */
public class LoginChangeMineEvent {
}
