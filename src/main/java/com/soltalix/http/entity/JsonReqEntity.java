/*
 * Empty request entity class with no fields or methods.
 */
package com.soltalix.http.entity;

public class JsonReqEntity {

}
