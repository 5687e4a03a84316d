/*
 * Shared names for the white-list check: intent extra keys, white-list file and directory names,
 * and the delimiter.
 */
package com.evvalor.educomp.smartclasspro.ajussal.services.impl;

public interface ServiceConstants {
    public static final String WHITE_LIST_PROCESSES = "WhiteListProcesses";
    public static final String WHITE_LIST_PROCESSES_LIST = "WhiteListProcessesList";
    public static final String PROCESS_DELIMITER = ";";
    public static final String WHITE_LIST_FILE_NAME = "processesList.txt";
    public static final String WHITE_LIST_DIR = "whiteList";
    public static final String WHITE_LIST_DIR_FILE_NAME = "processesList.txt";
    public static final String TOTAL_UNKNOWN_PROCESSES_RUNNING = "TotalUnknownProcessesRunning";
    /**
     * Used as a prefix with a zero-based index appended, giving keys such as
     * UnknownProcessRunning0 and UnknownProcessRunning1.
     */
    public static final String UNKNOWN_PROCESS_RUNNING = "UnknownProcessRunning";
    public static final String IS_HARDWARE_BASED = "IsHardwareBased";
}
