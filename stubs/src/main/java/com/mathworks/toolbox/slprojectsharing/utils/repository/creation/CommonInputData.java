/*
 * Stand-in for the host's CommonInputData, written from this project's callers: the keys of a
 * creator's input form. USER_NAME and REPOSITORY_NAME hold a String, PASSWORD a char[];
 * SEPARATOR only divides the form.
 */
package com.mathworks.toolbox.slprojectsharing.utils.repository.creation;

public enum CommonInputData
{
    USER_NAME,
    PASSWORD,
    SEPARATOR,
    REPOSITORY_NAME
}
