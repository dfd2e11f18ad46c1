package com.sytania.firebird.event;

/**
 * EventBus event: switch the home tabs to the practice category.
 */
public class GoToHzPracticeEvent {
}
