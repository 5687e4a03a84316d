/*
 * Maps the operation digits 0 to 9 to names that follow the step order of Operator.derivedValue,
 * and maps those names to letters A to J. replaceDuplicate builds its output in the finalOpps
 * field rather than a local, so a second call on the same instance appends to the earlier output.
 * getReplacedValue reads that same field to avoid digits already emitted.
 */
package com.evvalor.educomp.smartclasspro.ajussal.validate.impl;

import java.util.HashMap;

public class Mapper {

    /**
     * Candidate replacement digits, tried in this order by getReplacedValue.
     */
    private String strDigits = "0123456789";
    private String finalOpps = "";
    private HashMap<Integer, String> operates;
    private HashMap<String,String> operateIds;

    public Mapper(){
        operates = getOperators();
        operateIds = getOperatorId();
    }
    private HashMap<Integer, String> getOperators(){
        HashMap<Integer, String> opsMap = new HashMap<Integer, String>();
        opsMap.put(0, "ADD");
        opsMap.put(1, "SUB");
        opsMap.put(2, "MOD");
        opsMap.put(3, "DIV");
        opsMap.put(4, "MUL");
        opsMap.put(5, "SHIFTLEFT");
        opsMap.put(6, "SHIFTRIGHT");
		opsMap.put(7, "AND");
        opsMap.put(8, "OR");
        opsMap.put(9, "SUM");
        return opsMap;
    }
	private HashMap<String,String> getOperatorId(){
        HashMap<String, String> idsMap = new HashMap<String, String>();
        idsMap.put("ADD", "A");
        idsMap.put("SUB", "B");
        idsMap.put("MOD", "C");
        idsMap.put("DIV", "D");
        idsMap.put("MUL", "E");
        idsMap.put("SHIFTLEFT", "F");
        idsMap.put("SHIFTRIGHT", "G");
		idsMap.put("AND", "H");
        idsMap.put("OR", "I");
        idsMap.put("SUM", "J");
        return idsMap;
    }
	/**
	 * Returns null for a key outside 0 to 9.
	 */
	public String getOperationName(int key){
        return operates.get(key);
    }
	public String getOperationId(String key){
        return operateIds.get(key);
    }
	
    /**
     * Keeps each digit's first occurrence and swaps later repeats for an unused digit, or drops
     * them when none is left, so the output has no repeated digits; input "353" gives "350".
     */
    public String replaceDuplicate(String input){
        for(int idx=0;idx < input.length();idx++){
            String digit = ""+input.charAt(idx);
            digit = digit.trim();
            if(!finalOpps.isEmpty() && finalOpps.contains(digit)){
                finalOpps+=getReplacedValue(input,digit);
            }else{
                finalOpps+=digit;
            }
        }
         return finalOpps;
    }

    // Returns an empty string when no unused digit is left.
    private String getReplacedValue(String input, String digit){
        String digitValue = "";
        for(int idx=0;idx < strDigits.length();idx++){
            digitValue = ""+strDigits.charAt(idx);
            digitValue = digitValue.trim();
            // Excluding every digit of the whole input, not just those seen so far, keeps a
            // replacement from clashing with a later input digit.
            if(!digitValue.equals(digit) && !input.contains(digitValue) && !finalOpps.contains(digitValue)){
                return digitValue;
            }
        }
        return "";
    }
}
