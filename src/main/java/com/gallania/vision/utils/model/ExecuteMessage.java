/*
 * One message of an outcome: a type code, its text and optional internal exception details.
 */
package com.gallania.vision.utils.model;

public class ExecuteMessage {
    public int type;

    public String message;

    public ExecuteMessageInternal messageInternal;
}
