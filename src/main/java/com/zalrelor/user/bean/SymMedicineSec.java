/*
 * Leaf of the symptom-medicine tree under SymMedicine, holding a second-level disease name and its
 * level code.
 */
package com.zalrelor.user.bean;

public class SymMedicineSec
{
    String diseaseNameTwo;

    /*
     * "symMedicineSecList":[ { "diseaseNameTwo":"症状用药测试二级1",
     * "levelCodeTwo":"21" },
     */

    String levelCodeTwo;

    public String getDiseaseNameTwo()
    {
        return diseaseNameTwo;
    }

    public void setDiseaseNameTwo(String diseaseNameTwo)
    {
        this.diseaseNameTwo = diseaseNameTwo;
    }

    public String getLevelCodeTwo()
    {
        return levelCodeTwo;
    }

    public void setLevelCodeTwo(String levelCodeTwo)
    {
        this.levelCodeTwo = levelCodeTwo;
    }
}
