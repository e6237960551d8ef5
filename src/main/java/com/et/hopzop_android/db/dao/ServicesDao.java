/*
 * Declares Room access for services, sub-services, service countries and service mappings: bulk
 * inserts that replace rows with matching keys, one clear per table, and three reads that link
 * services to mappings by ser_id, list countries, and fetch sub-services for given service ids.
 */
package com.et.hopzop_android.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.et.hopzop_android.bo.Ser_Country_BO;
import com.et.hopzop_android.bo.ServiceMappingBo;
import com.et.hopzop_android.bo.Service_BO;
import com.et.hopzop_android.bo.Service_OP_BO;
import com.et.hopzop_android.bo.SubService_BO;

import java.util.List;

@Dao
public interface ServicesDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllServices(List<Service_BO> list);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllSubServices(List<SubService_BO> list);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllSerCountries(List<Ser_Country_BO> list);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllServiceMappings(List<ServiceMappingBo> list);

    @Query("DELETE FROM SERVICESTABLE")
    void deleteAllServices();

    @Query("DELETE FROM SUBSERVICESTABLE")
    void deleteAllSubServices();

    @Query("DELETE FROM SercountryTABLE")
    void deleteAllServicesCountries();

    @Query("DELETE FROM SERVICEMAPPINGTABLE")
    void deleteAllServiceMappings();

    /**
     * The inner join keeps only services that have a mapping of the given type; a service with two
     * such mappings appears twice.
     */
    @Query("SELECT * FROM SERVICESTABLE " +
            "INNER JOIN SERVICEMAPPINGTABLE ON SERVICESTABLE.ser_id = SERVICEMAPPINGTABLE.ser_id " +
            "WHERE SERVICEMAPPINGTABLE.type = :type")
    List<Service_OP_BO> getAllServicesbyType(String type);

    @Query("SELECT * FROM SercountryTABLE")
    List<Ser_Country_BO> getAllCountries();

    /**
     * Each array element becomes one value in the IN list, and the rows come back sorted by
     * order_sub_ser ascending.
     */
    @Query("SELECT * FROM SUBSERVICESTABLE WHERE ser_id IN (:ser_ids) order by order_sub_ser ASC")
    List<SubService_BO> getAllSubServicesbyIds(String[] ser_ids);

}
