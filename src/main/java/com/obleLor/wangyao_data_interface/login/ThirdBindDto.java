/*
 * Carries the list of third-party login records shown to a member, each a ThirdLoginDto.
 */
package com.obleLor.wangyao_data_interface.login;

import com.obleLor.wangyao_data_interface.base.BaseDto;

import java.util.List;

//第三方登陆显示列表
public class ThirdBindDto extends BaseDto {
    /**
     * Held by reference as given by the caller; may be null until the setter is called.
     */
    private List<ThirdLoginDto> thirdLoginDtos;

    public List<ThirdLoginDto> getThirdLoginDtos() {
        return thirdLoginDtos;
    }

    public void setThirdLoginDtos(List<ThirdLoginDto> thirdLoginDtos) {
        this.thirdLoginDtos = thirdLoginDtos;
    }


  
   
}
