/*
 * A BaseDto subclass that adds no fields or methods of its own.
 */
package com.obleLor.wangyao_data_interface.modifyUser;

import com.obleLor.wangyao_data_interface.base.BaseDto;

public class ModifyUserDto extends BaseDto {
}
