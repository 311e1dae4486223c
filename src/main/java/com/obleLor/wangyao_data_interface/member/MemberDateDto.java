/*
 * Carries a member's score record: two summary strings, deduction and curr_score, plus a list of
 * per-entry rows of the nested MemberScoreFormBeansBean type. Every field starts null and changes
 * only through its setter. Nothing here parses or checks the values, so numbers and times stay as
 * whatever strings the caller supplies.
 */
package com.obleLor.wangyao_data_interface.member;

import com.obleLor.wangyao_data_interface.base.BaseDto;

import java.util.List;

public class MemberDateDto extends BaseDto {
    private String deduction;
    private String curr_score;
    /**
     * The setter keeps the caller's list itself rather than a copy, so later changes to that list
     * show through the getter. The field stays null until it is set.
     */
    private List<MemberScoreFormBeansBean> memberScoreFormBeans;

    public String getDeduction() {
        return deduction;
    }

    public void setDeduction(String deduction) {
        this.deduction = deduction;
    }

    public String getCurr_score() {
        return curr_score;
    }

    public void setCurr_score(String curr_score) {
        this.curr_score = curr_score;
    }

    public List<MemberScoreFormBeansBean> getMemberScoreFormBeans() {
        return memberScoreFormBeans;
    }

    public void setMemberScoreFormBeans(List<MemberScoreFormBeansBean> memberScoreFormBeans) {
        this.memberScoreFormBeans = memberScoreFormBeans;
    }

    /**
     * Being static, a row can be built with new MemberDateDto.MemberScoreFormBeansBean() without
     * an enclosing MemberDateDto. Each of its eight fields is a String that defaults to null.
     */
    public static class MemberScoreFormBeansBean {
        private String score;
        private String score_descr;
        private String create_time;
        private String inout_type;
        private String score_id;
        private String remark;
        private String source;
        private String source_id;

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getScore_descr() {
            return score_descr;
        }

        public void setScore_descr(String score_descr) {
            this.score_descr = score_descr;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getInout_type() {
            return inout_type;
        }

        public void setInout_type(String inout_type) {
            this.inout_type = inout_type;
        }

        public String getScore_id() {
            return score_id;
        }

        public void setScore_id(String score_id) {
            this.score_id = score_id;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getSource_id() {
            return source_id;
        }

        public void setSource_id(String source_id) {
            this.source_id = source_id;
        }
    }
}
