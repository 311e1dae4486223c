/*
 * Top level of the symptom-medicine tree kept in GoodsInfo: a first-level disease name and level
 * code that own SymMedicineSec entries.
 */
package com.zalrelor.user.bean;

import java.util.ArrayList;

public class SymMedicine
{
    String diseaseNameOne;
    String levelCodeOne;
    /**
     * Null until set; the setter stores the caller's list by reference.
     */
    ArrayList<SymMedicineSec> symMedicineSecList;

    public String getDiseaseNameOne()
    {
        return diseaseNameOne;
    }

    public void setDiseaseNameOne(String diseaseNameOne)
    {
        this.diseaseNameOne = diseaseNameOne;
    }

    public String getLevelCodeOne()
    {
        return levelCodeOne;
    }

    public void setLevelCodeOne(String levelCodeOne)
    {
        this.levelCodeOne = levelCodeOne;
    }

    public ArrayList<SymMedicineSec> getSymMedicineSecList()
    {
        return symMedicineSecList;
    }

    public void setSymMedicineSecList(
            ArrayList<SymMedicineSec> symMedicineSecList)
    {
        this.symMedicineSecList = symMedicineSecList;
    }
}
