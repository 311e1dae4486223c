/*
 * Exposes a public ArrayList of flash sale records on top of BaseDto, with no accessors.
 */
package com.obleLor.wangyao_data_interface.marketing;

import com.obleLor.wangyao_data_interface.base.BaseDto;

import java.util.ArrayList;

public class FlashSalesDtos extends BaseDto {
    public ArrayList<FlashSalesDto> flashSaleResultList;

}
