/*
 * Holds one deposit's ten fields as strings, fixed at construction; id, amount, request number,
 * date and status can be read back.
 */
package com.zenlato.LaxmiGames.Model;

/**
 * A deposit of the auto-deposit list.
 */
public class AddfundsModel {

    private final String id, user_id, amount, tx_request_number, txn_id, txn_ref, insert_date, fund_status, deposit_type, reject_remark;

    /**
     * All ten parameters are strings, so the compiler cannot catch a swapped pair; arguments must
     * follow the declared order, e.g. the status comes eighth, after insert_date.
     */
    public AddfundsModel(String id, String user_id, String amount, String tx_request_number, String txn_id, String txn_ref, String insert_date, String fund_status, String deposit_type, String reject_remark) {
        this.id = id;
        this.user_id = user_id;
        this.amount = amount;
        this.tx_request_number = tx_request_number;
        this.txn_id = txn_id;
        this.txn_ref = txn_ref;
        this.insert_date = insert_date;
        this.fund_status = fund_status;
        this.deposit_type = deposit_type;
        this.reject_remark = reject_remark;
    }

    public String getId() {
        return id;
    }

    public String getAmount() {
        return amount;
    }

    public String getTx_request_number() {
        return tx_request_number;
    }

    public String getInsert_date() {
        return insert_date;
    }

    /**
     * The code that AddfundstransactionAdapter maps to pending, rejected or approved.
     */
    public String getFund_status() {
        return fund_status;
    }
}
