/*
 * Carries a room id and four money totals, each starting at 0. Every setter stores its value as
 * given and no total is derived from another here; for example, the remain total is not computed
 * from the grand total minus payments.
 */
package com.mitanor.setting_service.view;

public class CompletedContract {
  private long room_id = 0;
  private double grand_total = 0;
  private double deposit_total = 0;
  private double payment_total = 0;
  private double remain_total = 0;

  public void setRoomId(long value) {
    this.room_id = value;
  }

  public void setGrandTotal(double value) {
    this.grand_total = value;
  }

  public void setDepositTotal(double value) {
    this.deposit_total = value;
  }

  public void setPaymentTotal(double value) {
    this.payment_total = value;
  }

  public void setRemainTotal(double value) {
    this.remain_total = value;
  }

  public long getRoomId() {
    return this.room_id;
  }

  public double getGrandTotal() {
    return this.grand_total;
  }

  public double getDepositTotal() {
    return this.deposit_total;
  }

  public double getPaymentTotal() {
    return this.payment_total;
  }

  public double getRemainTotal() {
    return this.remain_total;
  }
}
