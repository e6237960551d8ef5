/*
 * Room entity whose only column is the integer primary key id.
 */
package com.et.hopzop_android.db.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class ServicesProvidersEntity {

    @PrimaryKey
    public int id;
}
