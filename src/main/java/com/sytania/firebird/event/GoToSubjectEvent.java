package com.sytania.firebird.event;

/**
 * EventBus event: switch the home tabs to the subject category.
 */
public class GoToSubjectEvent {
}
