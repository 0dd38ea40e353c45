/*
 * Stores one wallet entry as eight strings, fixed at construction; the amount, note, date and
 * request number are what TransactionAdapter shows.
 */
package com.zenlato.LaxmiGames.Model;

/**
 * An entry of the wallet statement's "in_history" or "out_history".
 */
public class TransactionModel {

    private final String transaction_id, amount, transaction_type, transaction_note, transfer_note, amount_status, insert_date, tx_request_number;

    /**
     * The notes and statuses are all strings, so swapping transaction_note and transfer_note, for
     * one, would compile and show the wrong note.
     */
    public TransactionModel(String transaction_id, String amount, String transaction_type, String transaction_note, String transfer_note, String amount_status, String insert_date, String tx_request_number) {
        this.transaction_id = transaction_id;
        this.amount = amount;
        this.transaction_type = transaction_type;
        this.transaction_note = transaction_note;
        this.transfer_note = transfer_note;
        this.amount_status = amount_status;
        this.insert_date = insert_date;
        this.tx_request_number = tx_request_number;
    }

    public String getAmount() {
        return amount;
    }

    public String getTransaction_note() {
        return transaction_note;
    }

    public String getInsert_date() {
        return insert_date;
    }

    public String getTx_request_number() {
        return tx_request_number;
    }
}
