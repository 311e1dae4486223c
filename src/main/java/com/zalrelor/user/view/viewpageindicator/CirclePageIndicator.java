package com.zalrelor.user.view.viewpageindicator;

/**
 * SearchProductActivity, TestSearchProductActivity and IndependentSearchActivity only declares a field of this type and never creates one, so the type has no members.
 */
public class CirclePageIndicator {
}
