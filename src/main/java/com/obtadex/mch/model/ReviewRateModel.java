package com.obtadex.mch.model;

/**
 * A review of a place; only ReviewRateAdapter, which nothing uses, names it.
 */
public class ReviewRateModel {
}
