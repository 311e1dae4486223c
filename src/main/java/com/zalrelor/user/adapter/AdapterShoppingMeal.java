/*
 * Declares an empty class with no fields or methods.
 */
package com.zalrelor.user.adapter;

public class AdapterShoppingMeal{

}
