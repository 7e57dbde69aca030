package com.dalvevan.clean.speed.highcleaner.web.model;

/**
 * An image of an ArticleInfo; none of its fields is read by the app.
 */
public class ArticleImage {
}
