/*
 * Flat result of a card check: a status string, a validated flag and a bank string, each a plain
 * field with a getter and setter.
 */
package com.melmezo.cn.models;

/**
 * Response of AppService.getCheckBankCard (GET validateAndCacheCardInfo.json), the bank-card check.
 */
public class BankCardCheckout {
    private String stat;
    /**
     * Defaults to false, so an unset result reads as not validated.
     */
    private boolean validated;
    private String bank;

    public String getStat() {
        return stat;
    }

    public void setStat(String stat) {
        this.stat = stat;
    }

    public boolean isValidated() {
        return validated;
    }

    public void setValidated(boolean validated) {
        this.validated = validated;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }
}
