/*
 * A BaseDto subclass that adds no fields or methods of its own.
 */
package com.obleLor.wangyao_data_interface.yspay;

import com.obleLor.wangyao_data_interface.base.BaseDto;

public class WeiXinPayDto extends BaseDto {
}
