/*
 * Checks one per-company config key for each apartment sales event (reservation, deposit, contract
 * and payment) and returns a status code. Every method follows the same steps: it gets the config
 * DAO, fills a CoreConfigData by key, switches on the value, and returns 1 unless an exception was
 * thrown. Every case in each switch only breaks, and no method reads its sales argument or
 * language_id. As a result, the result depends only on whether the lookup succeeded.
 */
package com.mitanor.common;

import com.mitanor.apartment_sales.ApartmentSalesContract;
import com.mitanor.apartment_sales.ApartmentSalesDeposit;
import com.mitanor.apartment_sales.ApartmentSalesPrepay;
import com.mitanor.apartment_sales.ApartmentSalesStatus;
import com.mitanor.core_service.CoreConfigData;
import com.mitanor.core_service.CoreConfigDataModel;
import com.mitanor.core_service.CoreConfigDataModelFactory;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ApartmentSalesNotification {

    /**
     * Lock used during instance creation to ensure thread safety when
     * setting up the singleton.
     */
    private final static Lock createLock_ = new ReentrantLock();
    /**
     * Logger instance can be used by any class extending this class.
     */
    protected final Logger logger = Logger.getLogger(getClass());

    /**
     * A static reference to the singleton instance of this notification service.
     */
    private static ApartmentSalesNotification _instance = null;

    /**
     * @return service instance (singleton)
     */
    public static ApartmentSalesNotification getInstance() {
        // Double-checked locking so only one instance is created.
        if (_instance == null) {
            // Only threads that saw no instance take the lock, so the lock is rarely contended.
            createLock_.lock();
            try {
                // This is the second check, made under the lock: a thread that waited finds the
                // instance already created and returns it.
                if (_instance == null) {
                    _instance = new ApartmentSalesNotification();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * Looks up "apartment_sales/reservation/enabled" for the company. It returns 1 if the lookup
     * completes and -1 if the factory or lookup throws.
     */
    public int apartmentSalesReservationNotification(String company_id, String language_id, ApartmentSalesStatus status) {
        int uid = -1;
        try {
            /* Create model */
            CoreConfigDataModel corefactory = CoreConfigDataModelFactory.getDaoSQL();
            CoreConfigData config = new CoreConfigData();
            /* select notification config */
            uid = corefactory.selectByConfigKey(company_id, "apartment_sales/reservation/enabled", config);
            // A null or empty value skips the switch, and the result is still 1.
            if (config.getConfigValue() != null && !config.getConfigValue().equals("")) {
                switch (config.getConfigValue()) {
                    case "0":
                        break;
                    case "1":
                        break;
                    case "2":
                        break;
                    case "3":
                        break;
                    default:
                        break;
                }
            }
            uid = 1;
        } catch (Exception ex) {
            // An exception from the factory or the lookup leaves uid at -1, because uid is
            // assigned only after the lookup returns.
            logger.error("ApartmentSalesNotification.apartmentSalesReservationNotification: " + ex.getMessage(), ex);
        }
        return uid;
    }
    
    /**
     * Looks up "apartment_sales/deposit/enabled", and returns 1 on a completed lookup or -1 on an
     * exception.
     */
    public int apartmentSalesDepositNotification(String company_id, String language_id, ApartmentSalesDeposit deposit) {
        int uid = -1;
        try {
            /* Create model */
            CoreConfigDataModel corefactory = CoreConfigDataModelFactory.getDaoSQL();
            CoreConfigData config = new CoreConfigData();
            /* select notification config */
            uid = corefactory.selectByConfigKey(company_id, "apartment_sales/deposit/enabled", config);
            if (config.getConfigValue() != null && !config.getConfigValue().equals("")) {
                switch (config.getConfigValue()) {
                    case "0":
                        break;
                    case "1":
                        break;
                    case "2":
                        break;
                    case "3":
                        break;
                    default:
                        break;
                }
            }
            uid = 1;
        } catch (Exception ex) {
            logger.error("ApartmentSalesNotification.apartmentSalesDepositNotification: " + ex.getMessage(), ex);
        }
        return uid;
    }
    
    /**
     * Looks up "apartment_sales/contract/enabled", and returns 1 on a completed lookup or -1 on an
     * exception.
     */
    public int apartmentSalesContractNotification(String company_id, String language_id, ApartmentSalesContract contract) {
        int uid = -1;
        try {
            /* Create model */
            CoreConfigDataModel corefactory = CoreConfigDataModelFactory.getDaoSQL();
            CoreConfigData config = new CoreConfigData();
            /* select notification config */
            uid = corefactory.selectByConfigKey(company_id, "apartment_sales/contract/enabled", config);
            if (config.getConfigValue() != null && !config.getConfigValue().equals("")) {
                switch (config.getConfigValue()) {
                    case "0":
                        break;
                    case "1":
                        break;
                    case "2":
                        break;
                    case "3":
                        break;
                    default:
                        break;
                }
            }
            uid = 1;
        } catch (Exception ex) {
            logger.error("ApartmentSalesNotification.apartmentSalesContractNotification: " + ex.getMessage(), ex);
        }
        return uid;
    }
    
    /**
     * Looks up "apartment_sales/payment/enabled" for the company, and returns 1 on a completed
     * lookup or -1 on an exception.
     */
    public int apartmentSalesPaymentNotification(String company_id, String language_id, ApartmentSalesPrepay prepay) {
        int uid = -1;
        try {
            /* Create model */
            CoreConfigDataModel corefactory = CoreConfigDataModelFactory.getDaoSQL();
            CoreConfigData config = new CoreConfigData();
            /* select notification config */
            uid = corefactory.selectByConfigKey(company_id, "apartment_sales/payment/enabled", config);
            if (config.getConfigValue() != null && !config.getConfigValue().equals("")) {
                switch (config.getConfigValue()) {
                    case "0":
                        break;
                    case "1":
                        break;
                    case "2":
                        break;
                    case "3":
                        break;
                    default:
                        break;
                }
            }
            // 1 means only that the config lookup returned, whatever value it found.
            uid = 1;
        } catch (Exception ex) {
            logger.error("ApartmentSalesNotification.apartmentSalesPaymentNotification: " + ex.getMessage(), ex);
        }
        return uid;
    }
}
