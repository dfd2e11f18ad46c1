package com.sytania.firebird.event;

/**
 * EventBus event: switch the home tabs to the origin category.
 */
public class GoToOriginEvent {
}
