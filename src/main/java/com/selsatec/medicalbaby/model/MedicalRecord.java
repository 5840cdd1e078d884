/*
 * One archive case with its hospital and visit details plus five attachment fields; all are public
 * strings that start as "" rather than null.
 */
package com.selsatec.medicalbaby.model;

/**
 * One case of the medical archive. The image fields hold attachment ids joined by "|" and stay
 * empty when the reply has none.
 */
public class MedicalRecord {
	public String id = "";
	public String userId = "";
	public String hospitalName = "";
	public String visitTime = "";
	public String medicalNo = "";
	public String visit = "";
	public String huayanImg = "";
	public String yixueImg = "";
	public String bingliImg = "";
	public String qitaImg = "";
	public String chufangImg = "";
}
