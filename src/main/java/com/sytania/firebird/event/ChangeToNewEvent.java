package com.sytania.firebird.event;

/**
 * EventBus event: switch the main screen to the news tab.
 */
public class ChangeToNewEvent {
}
