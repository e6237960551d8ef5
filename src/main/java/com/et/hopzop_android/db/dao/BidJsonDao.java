/*
 * Room DAO for bid data: countries, cities, categories, products and a table linking cities to
 * categories. Each entity has a bulk REPLACE insert and a delete-all, so callers can wipe and
 * reload one table at a time. Reads narrow step by step, from country to cities, city to
 * categories and category to products, and the link table joins cities with categories.
 */
package com.et.hopzop_android.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.et.hopzop_android.db.entity.B_Category;
import com.et.hopzop_android.db.entity.B_City;
import com.et.hopzop_android.db.entity.B_CityCategoryLink;
import com.et.hopzop_android.db.entity.B_Country;
import com.et.hopzop_android.db.entity.B_Product;

import java.util.List;

@Dao
public interface BidJsonDao {

    // bid countries
    @Transaction
    @Query("Select * From B_Countries")
    List<B_Country> getAllBidCountries();

    /**
     * REPLACE removes any row with the same primary key before inserting, so reloading a list
     * updates existing entries instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllCountries(List<B_Country> countryList);

    @Query("DELETE FROM B_Countries")
    void deleteAllCountries();


    // bid cities
    @Transaction
    @Query("Select * From B_Cities INNER JOIN B_Citiy_Category B On B.cityId = B_Cities.cityId where countryId = :countryId")
    List<B_City> getAllBidCitiesByCountryId(String countryId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllCities(List<B_City> cityList);

    @Query("DELETE FROM B_Cities")
    void deleteAllCities();

    /**
     * The city and category reads both inner-join this link table. A city or category with no link
     * row is therefore never returned by them.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllCityCategoryLinks(List<B_CityCategoryLink> cityCategoryLinks);

    /**
     * Clearing only the links leaves cities and categories stored, but both joined reads then
     * return empty lists.
     */
    @Query("DELETE FROM B_Citiy_Category")
    void deleteAllCityCategoryLinks();


    // categories
    @Transaction
    @Query("Select * From B_Categories INNER JOIN B_Citiy_Category B On B.categoryId = B_Categories.categoryId where cityId = :cityId")
    List<B_Category> getAllBidCategoriesByCityId(String cityId);

    /**
     * Returns one URL per category row with no DISTINCT, so repeated URLs appear as many times as
     * they are stored.
     */
    @Query("Select categoryIconUrl From B_Categories")
    List<String> getAllBidCategoriesIconUrls();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllCategories(List<B_Category> categoryList);

    @Query("DELETE FROM B_Categories")
    void deleteAllCategories();


    // products
    @Transaction
    @Query("Select * From B_Products where categoryId = :categoryId")
    List<B_Product> getAllBidProductsByCategoryId(String categoryId);

    /**
     * Same as the category URL query, taken from the product rows.
     */
    @Query("Select productIconUrl From B_Products")
    List<String> getAllBidProductsIconUrls();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllProducts(List<B_Product> categoryList);

    @Query("DELETE FROM B_Products")
    void deleteAllProducts();



}
