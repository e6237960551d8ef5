/*
 * Declares the Room queries over CategoryTable, which Room implements. They read whole
 * CategoryEntity rows or just title and hashTag pairs as Category_BO, bulk-replace rows, clear the
 * table, count rows and look up an id by title.
 */
package com.et.hopzop_android.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.et.hopzop_android.bo.Category_BO;
import com.et.hopzop_android.db.entity.CategoryEntity;

import java.util.List;

@Dao
public interface CategoryDao {

    @Query("SELECT * FROM CategoryTable")
    List<CategoryEntity> loadAllCategories();

    @Query ( "SELECT * FROM CategoryTable WHERE tile LIKE :title" )
    List<CategoryEntity> loadAllCategoriesBySearch ( String title );

    @Query ("SELECT DISTINCT title, hashTag FROM CategoryTable")
    List<Category_BO> loadAllCategoryBos();

    @Query ("SELECT title, hashTag FROM CategoryTable WHERE id NOT IN (:categories)")
    List<Category_BO> getCategoriesByIds(List<String> categories);

    @Query ("SELECT title, hashTag FROM CategoryTable")
    List<Category_BO> getCategoriesByIds( String[] categories);

    /**
     * Room expands the list into one placeholder per element; an empty list matches no titles.
     */
    @Query ("SELECT title, hashTag FROM CategoryTable WHERE title IN (:categories)")
    List<Category_BO> getCategoriesByNames(List<String> categories);

    /**
     * REPLACE lets the same list be inserted again, with clashing rows overwritten rather than
     * rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<CategoryEntity> categories);

    @Query("DELETE FROM CategoryTable")
    void deleteAll();

    /**
     * Observes the distinct category titles and hashtags.
     *
     * @return the categories as observable LiveData
     */
    @Query("SELECT distinct title, hashTag FROM CategoryTable")
    LiveData<List<Category_BO>> loadAllCategoryData();

    /**
     * Returns the id from the first row whose title matches exactly, or null when none matches.
     */
    @Query("SELECT id FROM CategoryTable WHERE title = :title")
    String getCategoryIdByName(String title);

    /**
     * COUNT(id) skips rows whose id is NULL.
     */
    @Query("SELECT COUNT(id) FROM CategoryTable")
    int getCategoryCount();

}
