package com.dalvevan.clean.speed.highcleaner.web.model;

/**
 * One image of an ArticleInfo as Gson reads it from the news API. The app reads none of its
 * fields, so it declares none.
 */
public class ArticleImage {
}
