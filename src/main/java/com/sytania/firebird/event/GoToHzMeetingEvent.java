package com.sytania.firebird.event;

/**
 * EventBus event: switch the home tabs to the meeting category.
 */
public class GoToHzMeetingEvent {
}
