package io.rong.imlib.model;

/** Stand-in for RongCloud's conversation: only the type of a one-to-one chat is used. */
public class Conversation {

    public enum ConversationType { PRIVATE }
}
