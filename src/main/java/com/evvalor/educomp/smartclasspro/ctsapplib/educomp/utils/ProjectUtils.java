/*
 * Holds two static helpers for resource lookups and search queries. One builds a map key from a
 * resource model, and the other filters stop words out of a split query.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.utils;

import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.AppSettings;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.ResourceModel;

import java.util.ArrayList;

public class ProjectUtils {
    public static String getResourceKey(ResourceModel outlineModel) {
        // Joins the type and id with Java's + operator, so two resources with the same type and id
        // give the same key.
        return outlineModel.getResourceType() + outlineModel.getResourceId();
    }

    /**
     * Removes Stop words (like and,is,of) from the givemn Query String.
     *
     * @param userquery
     * @return
     */
    public static ArrayList<String> removeStopWords(String[] userquery) {
        // A new list is returned even for null or empty input, so callers never get null.
        ArrayList<String> keptWords = new ArrayList<String>();
        if (userquery == null || userquery.length == 0) return keptWords;

        // remove all stop words
        for (String word : userquery) {
            // A word is dropped when StringUtils.containsIgnoreCase reports it within
            // AppSettings.StopWordsStr. Kept words keep their order and duplicates. For example,
            // {"Laws","of","Motion"} keeps "Laws" and "Motion" if only "of" matches.
            if (StringUtils.containsIgnoreCase(AppSettings.StopWordsStr, word) == false) {
                keptWords.add(word);
            }
        }
        return keptWords;
    }
}
