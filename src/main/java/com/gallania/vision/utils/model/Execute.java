/*
 * Holds the outcome of an operation: status flags, an optional result entity and a list of
 * messages. fromException builds a failed outcome from a Throwable, keeping its message and its
 * full stack trace text in a single exception-type message.
 */
package com.gallania.vision.utils.model;

import java.util.ArrayList;
import java.util.List;

public class Execute<TEntity> {

    public boolean hasErro;
    public boolean hasWarning;
    public boolean hasException;
    public boolean isGeneratedLocally;

    public TEntity entity;

    public List<ExecuteMessage> messages;

    /**
     * The result has hasErro, hasException and isGeneratedLocally set, leaves entity null and
     * hasWarning false, and carries exactly one message; that message text is null when the
     * Throwable has no message.
     */
    public static <TEntity> Execute<TEntity> fromException(Throwable e){
        Execute<TEntity> executeModel = new Execute<>();
        executeModel.hasErro = true;
        executeModel.hasException = true;
        executeModel.isGeneratedLocally = true;
        executeModel.messages = new ArrayList<>();

        ExecuteMessage em = new ExecuteMessage();
        em.type = ExecuteMessageConstants.ExecuteMessageTypeException;

        em.message = e.getMessage();

        em.messageInternal = new ExecuteMessageInternal();
        em.messageInternal.messageException = new ArrayList<>();
        em.messageInternal.messageException.add(e.getMessage());

        // printStackTrace writes through the PrintWriter into the StringWriter, so the whole
        // trace, including causes, becomes one String entry.
        java.io.StringWriter sw = new java.io.StringWriter();
        java.io.PrintWriter pw = new java.io.PrintWriter(sw);
        e.printStackTrace(pw);

        em.messageInternal.stackTracers = new ArrayList<>();
        em.messageInternal.stackTracers.add(sw.toString());
        executeModel.messages.add(em);

        return executeModel;
    }
}
