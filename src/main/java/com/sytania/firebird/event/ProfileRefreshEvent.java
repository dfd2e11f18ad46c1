package com.sytania.firebird.event;

/**
 * EventBus event: the shown user's home page must reload.
 */
public class ProfileRefreshEvent {
}
