/*
 * Holds one fee record for a section, delivered in the assets list of GetFeeBySectionCodeResponse:
 * the total fee as a double, its other parts as strings, and a list of per-gateway charge rows.
 * PgCharges is an inner, non-static class, so each row belongs to an enclosing Fee.
 */
package com.evvalor.educomp.feepayment.model;

import java.util.List;

public class Fee {
    public double fees;
    public  String otherFees;
    public long sectionCode;
    public String updated;
    public String created;
    public String convFees;
    public String tutionFees;
    public String assetSetId;
    public String actionedBy;
    public List<PgCharges> pgCharges = null;

    public class PgCharges {

        public String gatewayName;
        public String creditCard;
        public String debitCard1;
        public Integer ccIsPercent;
        public String debitCard2;
        public Integer dcIsPercent;
        public String netBanking;
        public Integer nbIsPercent;
        public String wallet;
        public Integer wIsPercent;

    }
}
