package com.obleLor.wangyao_data_interface.base;

/**
 * 基本Bean
 * 
 * 
 *
 */
public class BaseFormBean {

}
