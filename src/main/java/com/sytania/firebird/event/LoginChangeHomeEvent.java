package com.sytania.firebird.event;

/**
 * EventBus event: the logged-in user changed; the home follow pages reload (sticky).
 */
public class LoginChangeHomeEvent {
}
