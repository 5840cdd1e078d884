/*
 * Plain data for one test result row, read by TestResultAdapter.
 */
package com.selsatec.medicalbaby.adapter;

public class TestResultItem {

    public String itemName;    
    public String result;
    public String reference;
    public int status;

}
