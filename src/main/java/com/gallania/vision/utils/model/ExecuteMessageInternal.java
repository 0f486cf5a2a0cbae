/*
 * Exception details; Execute.fromException puts one entry in each list.
 */
package com.gallania.vision.utils.model;

import java.util.List;

public class ExecuteMessageInternal {
    public List<String> messageException;
    public List<String> stackTracers;
}
