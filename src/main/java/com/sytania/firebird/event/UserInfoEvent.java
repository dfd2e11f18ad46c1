package com.sytania.firebird.event;

/**
 * EventBus event: the user's data changed; the user info is fetched again.
 */
public class UserInfoEvent {
}
