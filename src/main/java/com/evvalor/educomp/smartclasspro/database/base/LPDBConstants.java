package com.evvalor.educomp.smartclasspro.database.base;

/**
 * The Interface LPDBConstants.
 */
public interface LPDBConstants {

	/** The db operation failure. */
	int DB_OPERATION_FAILURE=-1;

	/** The db operation success. */
	int DB_OPERATION_SUCCESS=1;

	/** The db operation insert lesson plan. */
	int DB_OPERATION_INSER_LESSON_PLAN=13;

	/** The db operation fetch lesson plan. */
	int DB_OPERATION_FETCH_LESSON_PLAN=14;

	/** The db operation fetch single lesson plan. */
	int DB_OPERATION_FETCH_SINGLE_LESSON_PLAN=15;

	/** The db operation insert lesson plan resource. */
	int DB_OPERATION_INSERT_LESSON_PLAN_RESOURCE=16;
	
	/** The db operation fetch lesson plan resource. */
	int DB_OPERATION_FETCH_LESSON_PLAN_RESOURCE=17;
	
	/** The db operation delete lesson plan resource. */
	int DB_OPERATION_DELETE_LESSON_PLAN_RESOURCE=18;
	
	/** The db operation insert class subjects. */
	int DB_OPERATION_INSERT_CLASS_SUBJECTS=20;
	
	/** The db operation fetch class subjects. */
	int DB_OPERATION_FETCH_CLASS_SUBJECTS=21;

	/** The db operation fetch lesson plan with filter. */
	int DB_OPERATION_FETCH_LESSON_PLAN_WITH_FILTER=27;
	
	/** The db operation fetch lesson plan status for sync. */
	int DB_OPERATION_FETCH_LESSON_PLAN_STATUS_FOR_SYNC=29;
	
	/** The Db operation inser lesson plan list. */
	int DB_OPERATION_INSER_LESSON_PLAN_LIST=30;
	
	/** The Db operation inser lesson plan list sqlite. */
	int DB_OPERATION_INSER_LESSON_PLAN_LIST_SQLITE=31;

	/** The db operation fetch lesson resource for sync. */
	int DB_OPERATION_FETCH_LESSON_RESOURCE_FOR_SYNC=32;
	
	/** The db operation delete lesson resource fromserver. */
	int DB_OPERATION_DELETE_LESSON_RESOURCE_FROMSERVER=34;
	
	/** The db operation delete lesson plan fromserver. */
	int DB_OPERATION_DELETE_LESSON_PLAN_FROMSERVER=35;

	/** The db operation fetch lesson plan for delete. */
	int DB_OPERATION_FETCH_LESSON_PLAN_FOR_DELETE=36;
	
	/** The db operation fetch lesson plan resource for delete. */
	int DB_OPERATION_FETCH_LESSON_PLAN_RESOURCE_FOR_DELETE=37;
	
	/** The db operation remove all deleted lp. */
	int DB_OPERATION_REMOVE_ALL_DELETED_LP=38;

	/** The db operation remove deleted lesson resource. */
	int DB_OPERATION_REMOVE_DELETED_LESSON_RESOURCE=39;

/**
 * Each code in this interface is a distinct int. Reusing a value, including -1 or 1, would make
 * two operations indistinguishable wherever the code is compared.
 */
int DB_OPERATION_UPDATE_LP_RESOURCE=40;
	
}
