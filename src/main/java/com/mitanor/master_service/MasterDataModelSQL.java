/*
 * Stores and reads master-data records (id, name, group, three free fields, description, parent
 * and language) in a per-company table, where one id can have a row for each language. Each method
 * opens its own connection for the company through SQLConnFactory, prepares a T-SQL batch that
 * begins with SET NOCOUNT ON, binds values in placeholder order, and then either reads one integer
 * result or maps rows into MasterData objects. The result set, statement and connection are closed
 * in finally, in that order. Methods return -1 when the work fails or no connection is obtained, 1
 * on success, and -2 when existing rows block an insert or a delete. Table names are always
 * resolved per company through CommonService.getTableName, and callers share one instance obtained
 * from getInstance.
 */
package com.mitanor.master_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.SQLCommon;
import com.mitanor.common.UtilityConvert;
import com.mitanor.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class MasterDataModelSQL implements MasterDataModel {
    /**
     * Shared instance, created lazily and left null until the first getInstance call.
     */
    private static MasterDataModelSQL _instance = null;
    /**
     * Guards construction of the shared instance so that concurrent first calls build only one
     * object.
     */
    private final static Lock createLock_ = new ReentrantLock();
    /**
     * Each method logs caught errors here, prefixed with its own name, before returning its
     * failure code.
     */
    protected final Logger logger = Logger.getLogger(getClass());

    /**
     * Uses double-checked creation. The outer null test skips the lock once the instance exists.
     * The inner test covers two threads that both saw null: the second thread to take the lock
     * finds the instance already built and does not create another.
     */
    public static MasterDataModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new MasterDataModelSQL();
                }

            } finally {
                // Unlocking in finally releases the lock even if the constructor throws, so later
                // callers can still try to create the instance.
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * Inserts one master-data id as a row for every language. If the record has no caller-supplied
     * id (getCreatedId false) and has a non-empty prefix, an id is generated from that prefix and
     * written back into the record, so the caller can see the new id afterwards. Returns 1 when
     * rows were inserted, -2 when the id already exists in any language, and -1 otherwise.
     */
    @Override
    public int insert(String company_id, MasterData masterdata) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            String master_data_id = "";
            // Id generation has its own catch because any exception there, not only SQLException,
            // ends the insert with -1 before a connection is opened.
            try {
                if (masterdata.getCreatedId() == false && masterdata.getPrefix() != null && !masterdata.getPrefix().equals("")) {
                    master_data_id = SQLCommon.getInstance().getCreatedId(company_id, "master_data", "master_data_id", masterdata.getPrefix());
                    masterdata.setMasterDataId(master_data_id);
                }

            } catch (Exception exe) {
                logger.error("MasterDataModel.insert : " + exe.getMessage(), exe);
                return -1;
            }
            // The database is reached only when the id came from the caller or was just generated
            // as a non-empty string. For example, with getCreatedId false and a null or empty
            // prefix, neither branch holds, so nothing is inserted and -1 is returned.
            if (masterdata.getCreatedId() == true || (masterdata.getCreatedId() == false && masterdata.getPrefix()!= null && !masterdata.getPrefix().equals("")&& !master_data_id.equals(""))){
                connection = SQLConnFactory.getConnection(company_id);
                // The batch tests whether the id exists in any language. If not, it copies the
                // same values once per row of the company's languages table, taking language_id
                // from that table, and then selects 1. Otherwise it selects -2.
                if (connection != null) {
                    // inserts one row per language
                    cs = connection.prepareStatement(
                            "SET NOCOUNT ON; " +
                            "if(not exists(select top 1 master_data_id from " + CommonService.getTableName(company_id, "master_data") + " where master_data_id = ? )) " +
                            " begin " +
                            " insert into " + CommonService.getTableName(company_id, "master_data") +
                            "([master_data_id] ,[master_data_name] ,[group_id] ,[freefield1] ,[freefield2] ,[freefield3] ,[description] ,[parent_id] ,[language_id]) " +
                            " select ?,?,?,?,?,?,?,?,l.language_id " +
                            " from "+ CommonService.getTableName(company_id, "languages") +" l " +
                            " SELECT 1 as result ; " +
                            " end " +
                            " else select -2 as result ");
                    // Placeholder order: position 1 is the id for the existence test, and
                    // positions 2 to 9 are the inserted values in column order. language_id has no
                    // placeholder because the select supplies it.
                    int count=1;
                    cs.setString(count++,  UtilityConvert.ConvertString(masterdata.getMasterDataId()));
                    cs.setString(count++,  UtilityConvert.ConvertString(masterdata.getMasterDataId()));
                    cs.setString(count++,  UtilityConvert.ConvertString(masterdata.getMasterDataName()));
                    cs.setString(count++,  UtilityConvert.ConvertString(masterdata.getGroupId()));
                    cs.setString(count++,  UtilityConvert.ConvertString(masterdata.getFreefield1()));
                    cs.setString(count++,  UtilityConvert.ConvertString(masterdata.getFreefield2()));
                    cs.setString(count++,  UtilityConvert.ConvertString(masterdata.getFreefield3()));
                    cs.setString(count++,  UtilityConvert.ConvertString(masterdata.getDescription()));
                    cs.setString(count++,  UtilityConvert.ConvertString(masterdata.getParentId()));

                    // SET NOCOUNT ON stops the insert from reporting a row count first, so the
                    // first result the driver returns is the one-row SELECT that executeQuery
                    // expects.
                    rs = cs.executeQuery();
                    if (rs.next()) {
                        // Holds 1 for a fresh insert or -2 when the id was already present.
                        uid = rs.getInt(1);
                    }
                }
            }
        } catch (SQLException ex) {
            logger.error("MasterDataModel.insert : " + ex.getMessage(), ex);
        } finally {
            // Closes the result set first, then the statement, then the connection, each through
            // safeClose.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }


        return uid;
    }

    /**
     * Inserts a set of records that share one id, one per language, each carrying its own language
     * and values. Only the first element decides whether an id is generated. An empty list makes
     * list.get(0) throw IndexOutOfBoundsException, which reaches the caller because only
     * SQLException is caught below.
     */
    @Override
    public int insert(String company_id, List<MasterData> list) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;

        try {
            MasterData masterdata = list.get(0);
            String master_data_id = "";
            // Generation is considered only when the first element has a null or empty id. If it
            // already has an id, every element keeps the id it came with.
            if (masterdata.getMasterDataId() == null
                    ||
                    (masterdata.getMasterDataId() != null && masterdata.getMasterDataId().equals(""))) {
                try {
                    if (masterdata.getCreatedId() == false && masterdata.getPrefix() != null && !masterdata.getPrefix().equals("")) {
                        master_data_id = SQLCommon.getInstance().getCreatedId(company_id, "master_data", "master_data_id", masterdata.getPrefix());
                        // The generated id is copied into every element so that all language rows
                        // of the set share it, and the caller's objects see the new id.
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setMasterDataId(master_data_id);
                        }
                    }

                } catch (Exception exe) {
                    logger.error("MasterDataModel.insert : " + exe.getMessage(), exe);
                    return -1;
                }
            }



            connection = SQLConnFactory.getConnection(company_id);
            if (connection != null) {
                // Here existence is tested per id and language pair, so a language row is inserted
                // only when that pair is missing. The same prepared statement is reused for every
                // element, with fresh bindings each time.
                cs = connection.prepareStatement(
                        "SET NOCOUNT ON; " +
                        "if(not exists(select top 1 master_data_id from " + CommonService.getTableName(company_id, "master_data") + " where master_data_id = ? and language_id = ? )) " +
                        " begin " +
                        " insert into " + CommonService.getTableName(company_id, "master_data") +
                        "([master_data_id] ,[master_data_name] ,[group_id] ,[freefield1] ,[freefield2] ,[freefield3] ,[description] ,[parent_id] ,[language_id]) " +
                        " values( ?,?,?,?,?,?,?,?,?) " +
                        " SELECT 1 as result ; " +
                        " end " +
                        " else select -2 as result ");
                for (int i = 0; i < list.size(); i++) {
                    masterdata = list.get(i);
                    // The count restarts at 1 for each element. Positions 1 and 2 bind id and
                    // language for the test, and positions 3 to 11 bind the nine inserted columns,
                    // with language last.
                    int count = 1;
                    cs.setString(count++, UtilityConvert.ConvertString(masterdata.getMasterDataId()));
                    cs.setString(count++, UtilityConvert.ConvertString(masterdata.getLanguageId()));

                    cs.setString(count++, UtilityConvert.ConvertString(masterdata.getMasterDataId()));
                    cs.setString(count++, UtilityConvert.ConvertString(masterdata.getMasterDataName()));
                    cs.setString(count++, UtilityConvert.ConvertString(masterdata.getGroupId()));
                    cs.setString(count++, UtilityConvert.ConvertString(masterdata.getFreefield1()));
                    cs.setString(count++, UtilityConvert.ConvertString(masterdata.getFreefield2()));
                    cs.setString(count++, UtilityConvert.ConvertString(masterdata.getFreefield3()));
                    cs.setString(count++, UtilityConvert.ConvertString(masterdata.getDescription()));
                    cs.setString(count++, UtilityConvert.ConvertString(masterdata.getParentId()));

                    cs.setString(count++, UtilityConvert.ConvertString(masterdata.getLanguageId()));

                    // Each execution implicitly closes the result set from the previous element,
                    // so only the last one is left for the finally block to close.
                    rs = cs.executeQuery();
                    if (rs.next()) {
                        // uid is overwritten on every pass, so it reports only the last element.
                        // For example, with three elements where the first two insert (1) and the
                        // third already exists (-2), the method returns -2. With the results
                        // reversed, it returns 1.
                        uid = rs.getInt(1);
                    }
                }
            }
        } catch (SQLException ex) {
            logger.error("MasterDataModel.insert : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }


        return uid;
    }

    /**
     * Overwrites every editable column of the single row for this id and language. The trailing
     * SELECT 1 runs whether or not a row matched, so 1 means the batch executed, not that a row
     * changed.
     */
    @Override
    public int updateByID(String company_id,String language_id, MasterData masterdata) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;

        try {
            connection = SQLConnFactory.getConnection(company_id);
            if (connection != null) {
                cs = connection.prepareStatement(
                        "SET NOCOUNT ON ;" +
                        " update "+ CommonService.getTableName(company_id, "master_data") +
                        " set [master_data_name] = ? ,[group_id] = ? ,[freefield1] = ? ,[freefield2] = ? ,[freefield3] = ? ,[description] = ? ,[parent_id] = ? where master_data_id = ? and language_id = ? ;" +
                        " SELECT 1 as result;");

                // Positions 1 to 7 follow the SET column list, and positions 8 and 9 follow the
                // WHERE clause (id, then language).
                int count=1;
                cs.setString(count++, UtilityConvert.ConvertString(masterdata.getMasterDataName()));
                cs.setString(count++, UtilityConvert.ConvertString(masterdata.getGroupId()));
                cs.setString(count++, UtilityConvert.ConvertString(masterdata.getFreefield1()));
                cs.setString(count++, UtilityConvert.ConvertString(masterdata.getFreefield2()));
                cs.setString(count++, UtilityConvert.ConvertString(masterdata.getFreefield3()));
                cs.setString(count++, UtilityConvert.ConvertString(masterdata.getDescription()));
                cs.setString(count++, UtilityConvert.ConvertString(masterdata.getParentId()));
                cs.setString(count++, UtilityConvert.ConvertString(masterdata.getMasterDataId()));
                // The language argument is bound as given, without the ConvertString step applied
                // to the record's values.
                cs.setString(count++, language_id);

                rs = cs.executeQuery();


                if (rs.next()) {
                    uid = rs.getInt(1);
                }
            }
        } catch (SQLException ex) {
            logger.error("MasterDataModel.updateByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;
    }

    /**
     * Runs two updates in one batch. The first changes name, freefield3, description and parent_id
     * only on the row for the given language. The second writes freefield1 and freefield2 to every
     * language row of the id, so those two columns stay equal across languages. group_id is not
     * written.
     */
    @Override
    public int updateFixFreeField12ByID(String company_id, String language_id, MasterData masterdata) {

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;

        try {
            connection = SQLConnFactory.getConnection(company_id);
            if (connection != null) {
                // freefield1 and freefield2 are shared by all languages
                cs = connection.prepareStatement(
                        "SET NOCOUNT ON ;" +
                        " update "+ CommonService.getTableName(company_id, "master_data") +
                        " set [master_data_name] = ? ,[freefield3] = ? ,[description] = ? ,[parent_id] = ? where master_data_id = ? and language_id = ? ;" +
                        " update "+ CommonService.getTableName(company_id, "master_data") +
                        " set [freefield1] = ? ,[freefield2] = ? where master_data_id = ? ;" +
                        " SELECT 1 as result;");

                // Positions 1 to 6 belong to the first update, ending with id and language.
                // Positions 7 to 9 belong to the second update, whose WHERE clause takes only the
                // id.
                int count=1;
                cs.setString(count++, UtilityConvert.ConvertString(masterdata.getMasterDataName()));
                cs.setString(count++, UtilityConvert.ConvertString(masterdata.getFreefield3()));
                cs.setString(count++, UtilityConvert.ConvertString(masterdata.getDescription()));
                cs.setString(count++, UtilityConvert.ConvertString(masterdata.getParentId()));
                cs.setString(count++, UtilityConvert.ConvertString(masterdata.getMasterDataId()));
                cs.setString(count++, language_id);

                cs.setString(count++, UtilityConvert.ConvertString(masterdata.getFreefield1()));
                cs.setString(count++, UtilityConvert.ConvertString(masterdata.getFreefield2()));
                cs.setString(count++, UtilityConvert.ConvertString(masterdata.getMasterDataId()));

                rs = cs.executeQuery();

                // As with the other updates, 1 is returned whenever the batch completes, even if
                // the id has no rows.
                if (rs.next()) {
                    uid = rs.getInt(1);
                }
            }
        } catch (SQLException ex) {
            logger.error("MasterDataModel.updateFixFreeField12ByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;
    }

    /**
     * Same two-step pattern as updateFixFreeField12ByID, but freefield3 also moves to the shared
     * update. Name, description and parent_id change only for the given language, while
     * freefield1, freefield2 and freefield3 change for every language row of the id.
     */
    @Override
    public int updateFixFreeField123ByID(String company_id, String language_id, MasterData masterdata) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;

        try {
            connection = SQLConnFactory.getConnection(company_id);
            if (connection != null) {
                // freefield1, freefield2 and freefield3 are shared by all languages
                cs = connection.prepareStatement(
                        "SET NOCOUNT ON ;" +
                        " update "+ CommonService.getTableName(company_id, "master_data") +
                        " set [master_data_name] = ? ,[description] = ? ,[parent_id] = ? where master_data_id = ? and language_id = ? ;" +
                        " update "+ CommonService.getTableName(company_id, "master_data") +
                        " set [freefield1] = ? ,[freefield2] = ? ,[freefield3] = ? where master_data_id = ? ;" +
                        " SELECT 1 as result;");

                // Positions 1 to 5 feed the per-language update, and positions 6 to 9 feed the
                // update that covers all languages of the id.
                int count=1;
                cs.setString(count++, UtilityConvert.ConvertString(masterdata.getMasterDataName()));
                cs.setString(count++, UtilityConvert.ConvertString(masterdata.getDescription()));
                cs.setString(count++, UtilityConvert.ConvertString(masterdata.getParentId()));
                cs.setString(count++, UtilityConvert.ConvertString(masterdata.getMasterDataId()));
                cs.setString(count++, language_id);

                cs.setString(count++, UtilityConvert.ConvertString(masterdata.getFreefield1()));
                cs.setString(count++, UtilityConvert.ConvertString(masterdata.getFreefield2()));
                cs.setString(count++, UtilityConvert.ConvertString(masterdata.getFreefield3()));
                cs.setString(count++, UtilityConvert.ConvertString(masterdata.getMasterDataId()));

                rs = cs.executeQuery();

                if (rs.next()) {
                    uid = rs.getInt(1);
                }
            }
        } catch (SQLException ex) {
            logger.error("MasterDataModel.updateFixFreeField123ByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;
    }

    /**
     * Decides whether a record can be deleted by looking for references to its id in payment
     * tables chosen by its group. Returns -2 if a reference exists, 1 if none exists or the group
     * has no check, and -1 on failure. A null group id makes the string switch throw
     * NullPointerException, which is not caught here.
     */
    @Override
    public int checkValidDelete(String company_id, MasterData masterdata){
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;

        try {
            // checkValidDelete trước khi thực hiện hành động xóa

            String sql = "";
            // paramCount must equal the number of placeholders in the chosen SQL, because the loop
            // below binds the same id to each one.
            int paramCount = 0;
            switch (masterdata.getGroupId()){
                // Checks whether any fee payment uses this id as its reason_id.
                case "FEE_DEBT_TYPE":
                    sql=" SET NOCOUNT ON;" +
                            " if(exists( \n" +
                            "  select * \n" +
                            "  from "+ CommonService.getTableName(company_id, "apartment_fee_receipt_payment") +" \n" +
                            "  where reason_id = ? " +
                            ")) select -2 as result;" +
                            " else select 1 as result; ";
                    paramCount = 1;
                    break;
                // Checks whether any sales payment uses this id as its reason_id.
                case "UNIT_SALE_DEBT_TYPE":
                    sql = " SET NOCOUNT ON;" +
                            " if(exists( \n" +
                            "  select * \n" +
                            "  from "+ CommonService.getTableName(company_id, "apartment_sales_receipt_payment") +" \n" +
                            "  where reason_id = ? " +
                            ")) select -2 as result;" +
                            " else select 1 as result; ";
                    paramCount = 1;
                    break;
                // Checks bank_id in both payment tables and stops at the first table that has a
                // match. Both placeholders take the record's id, so paramCount is 2.
                case "BANK":
                    sql = " SET NOCOUNT ON; " +
                            " if(exists( \n" +
                            "      select * \n" +
                            "      from "+ CommonService.getTableName(company_id, "apartment_fee_receipt_payment") +" \n" +
                            "      where bank_id = ? " +
                            ")) select -2 as result; " +
                            " else if (exists( \n" +
                            "      select * \n" +
                            "      from "+ CommonService.getTableName(company_id, "apartment_sales_receipt_payment") +" \n" +
                            "      where bank_id = ? " +
                            ")) select -2 as result; " +
                            " else select 1 as result; ";
                    paramCount = 2;
                    break;

                // Groups other than these three have no dependent table listed here, and the empty
                // SQL leads to the else branch below.
                default:
                    sql = "";
                    break;
            }
            if (!sql.equals("")) {
                connection = SQLConnFactory.getConnection(company_id);
                if (connection != null) {
                    cs = connection.prepareStatement(sql);
                    for (int i = 1; i <= paramCount; i++) {
                        // For example, in the BANK case positions 1 and 2 both receive the id. The
                        // id is bound as given, without ConvertString.
                        cs.setString(i, masterdata.getMasterDataId());
                    }
                    rs = cs.executeQuery();
                    if (rs.next()) {
                        uid = rs.getInt(1);
                    }
                }
            }else{
                // With no check for this group, deletion is allowed without opening a connection.
                uid = 1;
            }
        } catch (SQLException ex) {
            logger.error("MasterDataModel.checkValidDelete : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Removes every language row of the id, because the WHERE clause tests only master_data_id.
     * This method makes no reference check of its own; those checks are in checkValidDelete and
     * checkValidDeleteMaster. Returns 1 once the batch runs, even if no row was deleted.
     */
    @Override
    public int deleteByID(String company_id, String master_data_id) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;

        try {
            connection = SQLConnFactory.getConnection(company_id);
            if (connection != null) {
                cs = connection.prepareStatement(
                                "SET NOCOUNT ON; \n" +
                                " delete " + CommonService.getTableName(company_id, "master_data") +
                                " where [master_data_id] = ?; \n" +
                                " SELECT 1 as result; \n  "
                );
                cs.setString(1, master_data_id);

                rs = cs.executeQuery();

                if (rs.next()) {
                    uid = rs.getInt(1);
                }
            }
        } catch (SQLException ex) {
            logger.error("MasterDataModel.deleteByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;
    }

    /**
     * Fetches the rows in one language whose ids appear in a comma-separated string, such as
     * "A,B,C". The company's string_split_table function splits the string with ',' as the
     * separator. Matches are appended to the caller's list without clearing it, in no declared
     * order.
     */
    @Override
    public int selectByListId(String company_id, String language_id, String list_master_data_id, List<MasterData> list) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {


            connection = SQLConnFactory.getConnection(company_id);
            if (connection != null) {
                cs = connection.prepareStatement(
                        "SET NOCOUNT ON; " +
                        "select * from "+ CommonService.getTableName(company_id, "master_data") +
                        " where [master_data_id] in " +
                        "(select value from  "+ CommonService.getTableName(company_id, "string_split_table") +"(?,',')) "+
                        "and language_id = ? ");
                cs.setString(1, list_master_data_id);
                cs.setString(2, language_id);

                rs = cs.executeQuery();
                // Each row becomes a new MasterData object with all nine columns copied by name.
                while (rs.next()) {
                    MasterData masterdata = new MasterData();

                    masterdata.setMasterDataId(rs.getString("master_data_id"));
                    masterdata.setMasterDataName(rs.getString("master_data_name"));
                    masterdata.setGroupId(rs.getString("group_id"));
                    masterdata.setFreefield1(rs.getString("freefield1"));
                    masterdata.setFreefield2(rs.getString("freefield2"));
                    masterdata.setFreefield3(rs.getString("freefield3"));
                    masterdata.setDescription(rs.getString("description"));
                    masterdata.setParentId(rs.getString("parent_id"));
                    masterdata.setLanguageId(rs.getString("language_id"));

                    list.add(masterdata);
                }
                // 1 is returned even when no id matched, so an empty list together with 1 means no
                // rows were found, not a failure. Unlike the write methods, any exception is
                // caught here and gives -1.
                uid=1;
            }

        } catch (Exception ex) {

            logger.error("MasterDataModel.selectByListId : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }


        return uid;
    }

    /**
     * Copies the first row for the id and language into the caller's object. If no row matches,
     * the object is left unchanged and the method still returns 1, so callers have to inspect the
     * fields to tell a miss from a hit.
     */
    @Override
    public int selectByID(String company_id,String language_id, String master_data_id,MasterData masterdata) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;

        try {
            connection = SQLConnFactory.getConnection(company_id);
            if (connection != null) {
                cs = connection.prepareStatement(
                        "SET NOCOUNT ON; " +
                        "select * from "+ CommonService.getTableName(company_id, "master_data") +" where [master_data_id] = ? and language_id = ? ");
                cs.setString(1, master_data_id);
                cs.setString(2, language_id);

                rs = cs.executeQuery();
                if (rs.next()) {

                    masterdata.setMasterDataId(rs.getString("master_data_id"));
                    masterdata.setMasterDataName(rs.getString("master_data_name"));
                    masterdata.setGroupId(rs.getString("group_id"));
                    masterdata.setFreefield1(rs.getString("freefield1"));
                    masterdata.setFreefield2(rs.getString("freefield2"));
                    masterdata.setFreefield3(rs.getString("freefield3"));
                    masterdata.setDescription(rs.getString("description"));
                    masterdata.setParentId(rs.getString("parent_id"));
                    masterdata.setLanguageId(rs.getString("language_id"));
                }
                uid=1;
            }

        } catch (Exception ex) {

            logger.error("MasterDataModel.selectByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }


        return uid;
    }

    /**
     * Appends all rows of a group in one language to the caller's list. By default they are
     * ordered by freefield1 and then by name. A null group_id makes the equals test throw, and the
     * general catch turns that into -1.
     */
    @Override
    public int selectByGroupId(String company_id, String language_id,String group_id, List<MasterData> listMasterData) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            String sql = "SET NOCOUNT ON; " +
                    "select * from " + CommonService.getTableName(company_id, "master_data") + " where group_id = ? "+
                    "and language_id = ? \n " +
                    "order by freefield1, master_data_name asc ";

            // For the COUNTRY group, the rows are split with UNION ALL. Countries that appear as
            // country_code of a company with parent_company_id 0 get priority 1, and all others
            // get priority 2, so those countries sort first and each part is then ordered by
            // freefield1 and name. The extra prioritys column is not mapped.
            if(group_id.equals("COUNTRY")){
                // sap xep uu tien quoc gia
                sql =  "SET NOCOUNT ON; \n " +
                        " select *, 1 as prioritys \n"+
                        " from  "+ CommonService.getTableName(company_id, "master_data") + " \n"+
                        " where group_id =  ? and \n" +
                        "\t  language_id = ? and   \n"+
                        "\t  master_data_id in (\tselect country_code \n"+
                        "\t\t\t\tfrom "+ CommonService.getTableName(company_id, "company") + " \n" +
                        "\t\t\t\twhere parent_company_id = 0 \n"+
                        "\t\t\t\tgroup by country_code\n"+
                        "\t\t\t    ) \n " +
                        " union all \n" +
                        " select *, 2 as prioritys   \n" +
                        " from  "+ CommonService.getTableName(company_id, "master_data") + " \n"+
                        " where group_id =  ? and \n" +
                        "\t  language_id = ? and\n"+
                        "\t  master_data_id not in ( select country_code \n"+
                        "\t\t\t\t  from "+ CommonService.getTableName(company_id, "company") + " \n" +
                        "                               where parent_company_id = 0 \n" +
                        "\t\t\t\t  group by country_code\n"+
                        "\t\t\t\t) \n " +
                        " order by prioritys,freefield1, master_data_name asc \n ";
            }
            connection = SQLConnFactory.getConnection(company_id);
            if (connection != null) {
                cs = connection.prepareStatement(sql);
                // The default query has two placeholders. The COUNTRY query has four, because
                // positions 3 and 4 repeat group and language for the second half of the union.
                int count = 1;
                cs.setString(count++, group_id);
                cs.setString(count++, language_id);
                if (group_id.equals("COUNTRY")) {
                    cs.setString(count++, group_id);
                    cs.setString(count++, language_id);
                }
                rs = cs.executeQuery();
                while (rs.next()) {
                    MasterData masterdata = new MasterData();

                    masterdata.setMasterDataId(rs.getString("master_data_id"));
                    masterdata.setMasterDataName(rs.getString("master_data_name"));
                    masterdata.setGroupId(rs.getString("group_id"));
                    masterdata.setFreefield1(rs.getString("freefield1"));
                    masterdata.setFreefield2(rs.getString("freefield2"));
                    masterdata.setFreefield3(rs.getString("freefield3"));
                    masterdata.setDescription(rs.getString("description"));
                    masterdata.setParentId(rs.getString("parent_id"));
                    masterdata.setLanguageId(rs.getString("language_id"));

                    listMasterData.add(masterdata);
                }
                uid=1;
            }

        } catch (Exception ex) {

            logger.error("MasterDataModel.selectByGroupId : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }


        return uid;
    }

    /**
     * Like selectByGroupId, but with an optional name filter. The parameter list is built
     * alongside the SQL, so each placeholder added to the text gets its value appended in the same
     * order. Rows are appended to the caller's list.
     */
    @Override
    public int selectSearchByGroupId(String company_id, String language_id, MasterData obj, List<MasterData> listMasterData) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        ArrayList parameter = new ArrayList();
        try {
            String sql =
                    " SET NOCOUNT ON; \n " +
                            " select * \n " +
                            " from "+ CommonService.getTableName(company_id, "master_data") +" \n " +
                            " where   \n" +
                            "       group_id = ? \n"+
                            "      and language_id = ? \n ";
            parameter.add(obj.getGroupId());
            parameter.add(language_id);

            // A non-empty name adds a LIKE condition that matches the name anywhere in
            // master_data_name, by wrapping the value in %.
            if(obj.getMasterDataName()!=null && !obj.getMasterDataName().equals("")){
                sql+="    and master_data_name like ? \n ";
                parameter.add("%" + obj.getMasterDataName() +"%");
            }

            sql+=" order by freefield1, master_data_name asc \n ";

            //uu tien quoc gia
            if(obj.getGroupId().equals("COUNTRY")){
                // The COUNTRY branch discards the SQL and parameters built above and rebuilds both
                // from scratch, so the earlier values must not be reused.
                parameter.clear();
                // sap xep uu tien quoc gia
                sql =  " SET NOCOUNT ON; \n " +
                        " select *, 1 as prioritys \n"+
                        " from  "+ CommonService.getTableName(company_id, "master_data") + " \n"+
                        " where group_id =  ?  \n" +
                        "\t  and language_id = ?    \n"+
                        "\t  and master_data_id in (\tselect country_code \n"+
                        "\t\t\t\tfrom "+ CommonService.getTableName(company_id, "company") + " \n" +
                        "\t\t\t\twhere parent_company_id = 0 \n"+
                        "\t\t\t\tgroup by country_code\n"+
                        "\t\t\t    ) \n ";
                parameter.add(obj.getGroupId());
                parameter.add(language_id);

                // The name filter is added to both halves of the union, so the COUNTRY query binds
                // 4 values, or 6 with a name. For example, a search for "an" binds COUNTRY,
                // language, %an%, COUNTRY, language, %an%.
                if(obj.getMasterDataName()!=null && !obj.getMasterDataName().equals("")){
                    sql+="     and master_data_name like ? \n ";
                    parameter.add("%" + obj.getMasterDataName() +"%");
                }

                sql+=    " union all \n" +
                        " select *, 2 as prioritys   \n" +
                        " from  "+ CommonService.getTableName(company_id, "master_data") + " \n"+
                        " where group_id =  ?  \n" +
                        "\t  and language_id = ? \n"+
                        "\t  and master_data_id not in ( select country_code \n"+
                        "\t\t\t\t  from "+ CommonService.getTableName(company_id, "company") + " \n" +
                        "                               where parent_company_id = 0 \n" +
                        "\t\t\t\t  group by country_code\n"+
                        "\t\t\t\t) \n ";
                parameter.add(obj.getGroupId());
                parameter.add(language_id);

                if(obj.getMasterDataName()!=null && !obj.getMasterDataName().equals("")){
                    sql+="     and master_data_name like ? \n ";
                    parameter.add("%" + obj.getMasterDataName() +"%");
                }
                sql+= " order by prioritys,freefield1, master_data_name asc \n ";
            }


            connection = SQLConnFactory.getConnection(company_id);
            if (connection != null) {
                int count=1;
                cs = connection.prepareStatement(sql);
                // Every entry added above is a String, which makes the cast from the raw list
                // hold. Positions follow insertion order.
                for (int i = 0; i < parameter.size(); i++) {
                    cs.setString(count++, (String) parameter.get(i));
                }

                rs = cs.executeQuery();
                while (rs.next()) {
                    MasterData masterdata = new MasterData();

                    masterdata.setMasterDataId(rs.getString("master_data_id"));
                    masterdata.setMasterDataName(rs.getString("master_data_name"));
                    masterdata.setGroupId(rs.getString("group_id"));
                    masterdata.setFreefield1(rs.getString("freefield1"));
                    masterdata.setFreefield2(rs.getString("freefield2"));
                    masterdata.setFreefield3(rs.getString("freefield3"));
                    masterdata.setDescription(rs.getString("description"));
                    masterdata.setParentId(rs.getString("parent_id"));
                    masterdata.setLanguageId(rs.getString("language_id"));

                    listMasterData.add(masterdata);
                }
                uid=1;
            }

        } catch (Exception ex) {

            logger.error("MasterDataModel.selectSearchByGroupId : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }


        return uid;
    }

    /**
     * Lists the rows of a group in one language whose freefield1 equals the given parent_id
     * argument; the parent_id column itself is not compared. Rows are ordered by freefield2 and
     * then by name, and appended to the caller's list.
     */
    @Override
    public int selectByGroupIdParentId(String company_id, String language_id,String group_id, String parent_id, List<MasterData> listMasterData) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            if (connection != null) {
                cs = connection.prepareStatement(
                        "SET NOCOUNT ON; " +
                        "select * from "+ CommonService.getTableName(company_id, "master_data") +" where group_id = ? and language_id = ? and freefield1 = ? order by freefield2, master_data_name asc ");
                cs.setString(1, group_id);
                cs.setString(2, language_id);
                cs.setString(3, parent_id);

                rs = cs.executeQuery();
                while (rs.next()) {
                    MasterData masterdata = new MasterData();

                    masterdata.setMasterDataId(rs.getString("master_data_id"));
                    masterdata.setMasterDataName(rs.getString("master_data_name"));
                    masterdata.setGroupId(rs.getString("group_id"));
                    masterdata.setFreefield1(rs.getString("freefield1"));
                    masterdata.setFreefield2(rs.getString("freefield2"));
                    masterdata.setFreefield3(rs.getString("freefield3"));
                    masterdata.setDescription(rs.getString("description"));
                    masterdata.setParentId(rs.getString("parent_id"));
                    masterdata.setLanguageId(rs.getString("language_id"));

                    listMasterData.add(masterdata);
                }
                uid=1;
            }

        } catch (Exception ex) {

            logger.error("MasterDataModel.selectByGroupIdParentId : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }


        return uid;
    }

    /**
     * Loads three levels in one batch, using freefield1 as the link to the parent level. The first
     * select returns PROVINCE rows whose freefield1 is the country. The second returns DISTRICT
     * rows whose freefield1 names such a province. The third returns WARD rows whose district
     * leads to such a province. Results are appended to the three caller lists in that order.
     */
    @Override
    public int selectProvinceDistrictWard(String company_id, String language_id, String country_id,List<MasterData> province,List<MasterData> district,List<MasterData> ward) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // The WHERE clauses test columns of the joined parent rows, so rows without a matching
            // parent are dropped and the left joins act as inner joins. All joined levels must
            // share the requested language.
            String sql =
                    " select tinh.* " +
                            "\tfrom  "+ CommonService.getTableName(company_id, "master_data") +" as tinh " +
                            "\twhere tinh.group_id = 'PROVINCE' and language_id = ? and tinh.freefield1 =  ? ; " +
                            " " +
                            "\tselect quan.* " +
                            " \tfrom  "+ CommonService.getTableName(company_id, "master_data") +" as quan " +
                            "\tleft join  "+ CommonService.getTableName(company_id, "master_data") +" as tinh on tinh.master_data_id = quan.freefield1 "+
                            "\twhere quan.group_id = 'DISTRICT' and tinh.group_id = 'PROVINCE'  and quan.language_id = ? and tinh.language_id = quan.language_id and tinh.freefield1 = ? ; " +
                            " " +
                            "\tselect phuong.* " +
                            " \tfrom  "+ CommonService.getTableName(company_id, "master_data") +" phuong " +
                            "\tleft join  "+ CommonService.getTableName(company_id, "master_data") +" as quan on quan.master_data_id = phuong.freefield1 " +
                            " \tleft join  "+ CommonService.getTableName(company_id, "master_data") +" as tinh on tinh.master_data_id = quan.freefield1 "+
                            "\twhere phuong.group_id = 'WARD' and quan.group_id = 'DISTRICT' and phuong.language_id = ? and quan.language_id = phuong.language_id and tinh.language_id = phuong.language_id and tinh.freefield1 = ? ;";
            connection = SQLConnFactory.getConnection(company_id);
            if (connection != null) {
                cs = connection.prepareStatement(
                        "SET NOCOUNT ON; " +
                        sql);

                // The six placeholders come in three language and country pairs, one pair per
                // select, in the same order as the selects.
                cs.setString(1, language_id);
                cs.setString(2, country_id);
                cs.setString(3, language_id);
                cs.setString(4, country_id);
                cs.setString(5, language_id);
                cs.setString(6, country_id);

                // execute returns true when the first result is a result set. If it is not, all
                // three lists stay empty and uid remains -1.
                boolean kq = cs.execute();
                MasterData masterdata =null;
                if (kq) {                                  // result is a ResultSet object
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        masterdata = new MasterData();

                        masterdata.setMasterDataId(rs.getString("master_data_id"));
                        masterdata.setMasterDataName(rs.getString("master_data_name"));
                        masterdata.setGroupId(rs.getString("group_id"));
                        masterdata.setFreefield1(rs.getString("freefield1"));
                        masterdata.setFreefield2(rs.getString("freefield2"));
                        masterdata.setFreefield3(rs.getString("freefield3"));
                        masterdata.setDescription(rs.getString("description"));
                        masterdata.setParentId(rs.getString("parent_id"));
                        masterdata.setLanguageId(rs.getString("language_id"));

                        province.add(masterdata);
                    }
                    // getMoreResults moves to the next result and closes the current result set.
                    // Each call is followed by reading the new result set only when the call
                    // returned true.
                    kq = cs.getMoreResults();
                    // get ket qua
                    if (kq) {
                        rs = cs.getResultSet();
                        while (rs.next()) {
                            masterdata = new MasterData();

                            masterdata.setMasterDataId(rs.getString("master_data_id"));
                            masterdata.setMasterDataName(rs.getString("master_data_name"));
                            masterdata.setGroupId(rs.getString("group_id"));
                            masterdata.setFreefield1(rs.getString("freefield1"));
                            masterdata.setFreefield2(rs.getString("freefield2"));
                            masterdata.setFreefield3(rs.getString("freefield3"));
                            masterdata.setDescription(rs.getString("description"));
                            masterdata.setParentId(rs.getString("parent_id"));
                            masterdata.setLanguageId(rs.getString("language_id"));

                            district.add(masterdata);
                        }
                    }
                    // This step runs even when the district result was missing, so the ward list
                    // is filled whenever a third result set is available.
                    kq = cs.getMoreResults();
                    // get ket qua
                    if (kq) {
                        rs = cs.getResultSet();
                        while (rs.next()) {
                            masterdata = new MasterData();

                            masterdata.setMasterDataId(rs.getString("master_data_id"));
                            masterdata.setMasterDataName(rs.getString("master_data_name"));
                            masterdata.setGroupId(rs.getString("group_id"));
                            masterdata.setFreefield1(rs.getString("freefield1"));
                            masterdata.setFreefield2(rs.getString("freefield2"));
                            masterdata.setFreefield3(rs.getString("freefield3"));
                            masterdata.setDescription(rs.getString("description"));
                            masterdata.setParentId(rs.getString("parent_id"));
                            masterdata.setLanguageId(rs.getString("language_id"));

                            ward.add(masterdata);
                        }
                    }

                    // 1 is set as soon as the province result was read, even if the district or
                    // ward results were absent or empty.
                    uid=1;
                }
            }

        } catch (Exception ex) {

            logger.error("MasterDataModel.selectProvinceDistrictWard : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }


        return uid;
    }

    /**
     * Looks up the default country id stored under the config key general/setting/default_country
     * (top 1, with a null value turned into an empty string). It then copies that id's master_data
     * row in the given language into the caller's object, with no group filter. If the key or the
     * row is missing, the object is left unchanged and 1 is still returned.
     */
    @Override
    public int getDefaultCountry(String company_id, String language_id, MasterData masterdata) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;

        String sql = "select * from "+ CommonService.getTableName(company_id, "master_data") +" " +
                "where language_id = ? and  master_data_id in ("+
                "\tselect top 1 cast(isnull(config_value,'') as varchar(1024)) as config_value " +
                "\t\t\t\t\t\t\tfrom "+ CommonService.getTableName(company_id, "core_config_data") +" " +
                "\t\t\t\t\t\t\twhere config_key = 'general/setting/default_country' " +
                "\t\t\t\t\t     ) ";

        try {
            connection = SQLConnFactory.getConnection(company_id);
            if (connection != null) {
                cs = connection.prepareStatement(
                        "SET NOCOUNT ON; " +
                        sql);
                cs.setString(1, language_id);

                rs = cs.executeQuery();
                if (rs.next()) {
                    masterdata.setMasterDataId(rs.getString("master_data_id"));
                    masterdata.setMasterDataName(rs.getString("master_data_name"));
                    masterdata.setGroupId(rs.getString("group_id"));
                    masterdata.setFreefield1(rs.getString("freefield1"));
                    masterdata.setFreefield2(rs.getString("freefield2"));
                    masterdata.setFreefield3(rs.getString("freefield3"));
                    masterdata.setDescription(rs.getString("description"));
                    masterdata.setParentId(rs.getString("parent_id"));
                    masterdata.setLanguageId(rs.getString("language_id"));
                }
                uid=1;
            }

        } catch (Exception ex) {

            logger.error("MasterDataModel.getDefaultCountry : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }


        return uid;
    }

    /**
     * Reads the comma-separated list stored under general/setting/allow_country, splits it with
     * dbo.string_split_table, and appends the matching rows in the given language to the caller's
     * list, ordered by name. This split function is named with the fixed dbo schema rather than
     * resolved through getTableName.
     */
    @Override
    public int getAllowCountry(String company_id, String language_id, List<MasterData> list) {

        String sql = "select * from " + CommonService.getTableName(company_id, "master_data")
                + " where language_id = ? and  master_data_id in (                             select value                              from dbo.string_split_table( (  select top 1 cast(isnull(config_value,'') as varchar(1024))                                                             from "
                + CommonService.getTableName(company_id, "core_config_data")
                + "                                                             where config_key = 'general/setting/allow_country'),','                                                         )                                                 ) order by master_data_name asc ";
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            if (connection != null) {
                cs = connection.prepareStatement(
                        "SET NOCOUNT ON; " +
                        sql);
                cs.setString(1, language_id);

                rs = cs.executeQuery();
                while (rs.next()) {
                    MasterData masterdata = new MasterData();
                    masterdata.setMasterDataId(rs.getString("master_data_id"));
                    masterdata.setMasterDataName(rs.getString("master_data_name"));
                    masterdata.setGroupId(rs.getString("group_id"));
                    masterdata.setFreefield1(rs.getString("freefield1"));
                    masterdata.setFreefield2(rs.getString("freefield2"));
                    masterdata.setFreefield3(rs.getString("freefield3"));
                    masterdata.setDescription(rs.getString("description"));
                    masterdata.setParentId(rs.getString("parent_id"));
                    masterdata.setLanguageId(rs.getString("language_id"));

                    list.add(masterdata);
                }
                uid=1;
            }

        } catch (Exception ex) {

            logger.error("MasterDataModel.getAllowCountry : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;
    }

    /**
     * Delegates the reference check to the stored procedure sp_master_data_check_valid_delete.
     * getStoreName builds the call text with two placeholders for group and id. The first column
     * of the first returned row becomes the result, and -1 is kept when no row comes back or an
     * SQLException occurs.
     */
    @Override
    public int checkValidDeleteMaster(String company_id, String group_id, String master_data_id) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            String sql = CommonService.getStoreName(company_id, "sp_master_data_check_valid_delete", "?,?");
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql);
            int count = 1;
            cs.setString(count++, group_id);
            cs.setString(count++, master_data_id);

            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("MasterDataModel.checkValidDeleteMaster : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;
    }
}
