/*
 * Maps a satellite system id and PRN number to a descriptive SatelliteDetailDto, built from a
 * fixed table of four strings per entry. The system id is compared against the int keys of
 * SatelliteTypeEnum, then, for some systems, the PRN picks the entry through an if/else chain
 * where the first match wins. The result is null only when the system id matches none of the six
 * keys checked. Each call builds a new DTO and nothing is cached or shared between calls.
 */
package com.lorberio.gpstoolkit.util;

import com.lorberio.gpstoolkit.bean.dto.SatelliteDetailDto;
import com.lorberio.gpstoolkit.bean.enums.SatelliteTypeEnum;

/**
 * Holds no state; all lookups go through the single static method below.
 */
public class SatelliteDetailFactory {
    /**
     * Returns a new DTO for a known system and never throws on an unusual PRN. Zero, negative or
     * large values fall into a default branch wherever a system has one.
     */
    public static SatelliteDetailDto getSatelliteDetail(int systemId,int prnNumber){
        SatelliteDetailDto satelliteDetailDto = null;
        // PRNs 1 to 16 carry "BDS-2" with the three-band string, and PRNs from 19 on carry "BDS-3"
        // with the five-band string. Numbers absent from this chain, such as 15, 17, 18, 31, 47,
        // 49 and 51 to 58, reach the final else.
        if(systemId == SatelliteTypeEnum.CN.getKey()){
            if(prnNumber == 1){
                // Each PRN here has its own entry, so the second value differs per PRN even when
                // the other strings match.
                satelliteDetailDto = new SatelliteDetailDto("BDS-2","GEO-8","2019-05-17","B1l/B2l/B3l");
            }else if(prnNumber == 2){
                satelliteDetailDto = new SatelliteDetailDto("BDS-2","GEO-6","2012-10-25","B1l/B2l/B3l");
            }else if(prnNumber == 3){
                satelliteDetailDto = new SatelliteDetailDto("BDS-2","GEO-7","2016-06-12","B1l/B2l/B3l");
            }else if(prnNumber == 4){
                satelliteDetailDto = new SatelliteDetailDto("BDS-2","GEO-4","2010-10-31","B1l/B2l/B3l");
            }else if(prnNumber == 5){
                satelliteDetailDto = new SatelliteDetailDto("BDS-2","GEO-5","2012-02-24b","B1l/B2l/B3l");
            }else if(prnNumber == 6){
                satelliteDetailDto = new SatelliteDetailDto("BDS-2","IGSO-1","2010-07-31","B1l/B2l/B3l");
            }else if(prnNumber == 7){
                satelliteDetailDto = new SatelliteDetailDto("BDS-2","IGSO-2","2010-12-17","B1l/B2l/B3l");
            }else if(prnNumber == 8){
                satelliteDetailDto = new SatelliteDetailDto("BDS-2","IGSO-3","2011-04-09","B1l/B2l/B3l");
            }else if(prnNumber == 9){
                satelliteDetailDto = new SatelliteDetailDto("BDS-2","IGSO-4","2011-07-26","B1l/B2l/B3l");
            }else if(prnNumber == 10){
                satelliteDetailDto = new SatelliteDetailDto("BDS-2","IGSO-5","2011-12-01","B1l/B2l/B3l");
            }else if(prnNumber == 11){
                satelliteDetailDto = new SatelliteDetailDto("BDS-2","MEO-3","2012-04-29","B1l/B2l/B3l");
            }else if(prnNumber == 12){
                satelliteDetailDto = new SatelliteDetailDto("BDS-2","MEO-4","2012-04-29","B1l/B2l/B3l");
            }else if(prnNumber == 13){
                satelliteDetailDto = new SatelliteDetailDto("BDS-2","IGSO-6","2016-03-29","B1l/B2l/B3l");
            }else if(prnNumber == 14){
                satelliteDetailDto = new SatelliteDetailDto("BDS-2","MEO-6","2012-09-18","B1l/B2l/B3l");
            }else if(prnNumber == 16){
                satelliteDetailDto = new SatelliteDetailDto("BDS-2","IGSO-7","2018-07-09","B1l/B2l/B3l");
            }else if(prnNumber == 19){
                // From PRN 19 on, the first and fourth arguments switch to the "BDS-3" label and
                // the five-band list used up to PRN 62.
                satelliteDetailDto = new SatelliteDetailDto("BDS-3","MEO-1","2017-11-05","B1l/B3l/B1C/B2A/B2B");
            }else if(prnNumber == 20){
                satelliteDetailDto = new SatelliteDetailDto("BDS-3","MEO-2","2017-11-05","B1l/B3l/B1C/B2A/B2B");
            }else if(prnNumber == 21){
                satelliteDetailDto = new SatelliteDetailDto("BDS-3","MEO-3","2018-02-12","B1l/B3l/B1C/B2A/B2B");
            }else if(prnNumber == 22){
                satelliteDetailDto = new SatelliteDetailDto("BDS-3","MEO-4","2018-02-12","B1l/B3l/B1C/B2A/B2B");
            }else if(prnNumber == 23){
                satelliteDetailDto = new SatelliteDetailDto("BDS-3","MEO-5","2018-07-29","B1l/B3l/B1C/B2A/B2B");
            }else if(prnNumber == 24){
                satelliteDetailDto = new SatelliteDetailDto("BDS-3","MEO-6","2018-07-29","B1l/B3l/B1C/B2A/B2B");
            }else if(prnNumber == 25){
                satelliteDetailDto = new SatelliteDetailDto("BDS-3","MEO-11","2018-08-24","B1l/B3l/B1C/B2A/B2B");
            }else if(prnNumber == 26){
                satelliteDetailDto = new SatelliteDetailDto("BDS-3","MEO-12","2018-08-24","B1l/B3l/B1C/B2A/B2B");
            }else if(prnNumber == 27){
                satelliteDetailDto = new SatelliteDetailDto("BDS-3","MEO-7","2018-01-11","B1l/B3l/B1C/B2A/B2B");
            }else if(prnNumber == 28){
                satelliteDetailDto = new SatelliteDetailDto("BDS-3","MEO-8","2018-01-11","B1l/B3l/B1C/B2A/B2B");
            }else if(prnNumber == 29){
                satelliteDetailDto = new SatelliteDetailDto("BDS-3","MEO-9","2018-03-29","B1l/B3l/B1C/B2A/B2B");
            }else if(prnNumber == 30){
                satelliteDetailDto = new SatelliteDetailDto("BDS-3","MEO-10","2018-03-29","B1l/B3l/B1C/B2A/B2B");
            }else if(prnNumber == 32){
                satelliteDetailDto = new SatelliteDetailDto("BDS-3","MEO-13","2018-09-19","B1l/B3l/B1C/B2A/B2B");
            }else if(prnNumber == 33){
                satelliteDetailDto = new SatelliteDetailDto("BDS-3","MEO-14","2018-09-19","B1l/B3l/B1C/B2A/B2B");
            }else if(prnNumber == 34){
                satelliteDetailDto = new SatelliteDetailDto("BDS-3","MEO-15","2018-10-15","B1l/B3l/B1C/B2A/B2B");
            }else if(prnNumber == 35){
                satelliteDetailDto = new SatelliteDetailDto("BDS-3","MEO-16","2018-10-15","B1l/B3l/B1C/B2A/B2B");
            }else if(prnNumber == 36){
                satelliteDetailDto = new SatelliteDetailDto("BDS-3","MEO-17","2018-11-18","B1l/B3l/B1C/B2A/B2B");
            }else if(prnNumber == 37){
                satelliteDetailDto = new SatelliteDetailDto("BDS-3","MEO-18","2018-11-18","B1l/B3l/B1C/B2A/B2B");
            }else if(prnNumber == 38){
                satelliteDetailDto = new SatelliteDetailDto("BDS-3","IGSO-1","2019-04-20","B1l/B3l/B1C/B2A/B2B");
            }else if(prnNumber == 39){
                satelliteDetailDto = new SatelliteDetailDto("BDS-3","IGSO-2","2019-06-24","B1l/B3l/B1C/B2A/B2B");
            }else if(prnNumber == 40){
                satelliteDetailDto = new SatelliteDetailDto("BDS-3","IGSO-3","2019-11-04","B1l/B3l/B1C/B2A/B2B");
            }else if(prnNumber == 41){
                satelliteDetailDto = new SatelliteDetailDto("BDS-3","MEO-19","2019-12-16","B1l/B3l/B1C/B2A/B2B");
            }else if(prnNumber == 42){
                satelliteDetailDto = new SatelliteDetailDto("BDS-3","MEO-20","2019-12-16","B1l/B3l/B1C/B2A/B2B");
            }else if(prnNumber == 43){
                satelliteDetailDto = new SatelliteDetailDto("BDS-3","MEO-21","2019-11-23","B1l/B3l/B1C/B2A/B2B");
            }else if(prnNumber == 44){
                satelliteDetailDto = new SatelliteDetailDto("BDS-3","MEO-22","2019-11-23","B1l/B3l/B1C/B2A/B2B");
            }else if(prnNumber == 45){
                satelliteDetailDto = new SatelliteDetailDto("BDS-3","MEO-23","2019-09-22","B1l/B3l/B1C/B2A/B2B");
            }else if(prnNumber == 46){
                satelliteDetailDto = new SatelliteDetailDto("BDS-3","MEO-24","2019-09-22","B1l/B3l/B1C/B2A/B2B");
            }else if(prnNumber == 48){
                satelliteDetailDto = new SatelliteDetailDto("BDS-3","MEO-26","2023-12-26","B1l/B3l/B1C/B2A/B2B");
            }else if(prnNumber == 50){
                satelliteDetailDto = new SatelliteDetailDto("BDS-3","MEO-28","2023-12-26","B1l/B3l/B1C/B2A/B2B");
            }else if(prnNumber == 50){
                satelliteDetailDto = new SatelliteDetailDto("BDS-3","MEO-28","2023-12-26","B1l/B3l/B1C/B2A/B2B");
            }else if(prnNumber == 59){
                satelliteDetailDto = new SatelliteDetailDto("BDS-3","GEO-1","2018-11-01","B1l/B3l/B1C/B2A/B2B");
            }else if(prnNumber == 60){
                satelliteDetailDto = new SatelliteDetailDto("BDS-3","GEO-2","2020-03-09","B1l/B3l/B1C/B2A/B2B");
            }else if(prnNumber == 61){
                satelliteDetailDto = new SatelliteDetailDto("BDS-3","GEO-3","2020-06-23","B1l/B3l/B1C/B2A/B2B");
            }else if(prnNumber == 62){
                satelliteDetailDto = new SatelliteDetailDto("BDS-3","GEO-4","2023-05-17","B1l/B3l/B1C/B2A/B2B");
            }else {
                satelliteDetailDto = new SatelliteDetailDto("BDS-3","MEO-21","2019-11-23","B1l/B3l/B1C/B2A/B2B");
            }
        }else if(systemId == SatelliteTypeEnum.US.getKey()){
            // These seven PRNs get the "IIR-M" entry. All three US branches share the same first
            // and fourth arguments and differ only in the second and third.
            if(prnNumber == 5
                    || prnNumber == 7
                    || prnNumber == 12
                    || prnNumber == 15
                    || prnNumber == 17
                    || prnNumber == 29
                    || prnNumber == 31){
                satelliteDetailDto = new SatelliteDetailDto("GPS","IIR-M","2005-12-02","L1/L2/L5");
            }else if(prnNumber == 1
                    || prnNumber == 2
                    || prnNumber == 3
                    || prnNumber == 4
                    || prnNumber == 6
                    || prnNumber == 8
                    || prnNumber == 9
                    || prnNumber == 10
                    || prnNumber == 11
                    || prnNumber == 13
            ){
                satelliteDetailDto = new SatelliteDetailDto("GPS","IIR","2008-06-25","L1/L2/L5");
            }else{
                satelliteDetailDto = new SatelliteDetailDto("GPS","IIF","2019-10-25","L1/L2/L5");
            }

        }else if(systemId == SatelliteTypeEnum.RU.getKey()){
            // The test is strictly less than, so PRN 15 gets "GLONASS-K" and PRN 16 gets
            // "GLONASS-M". Zero and negative PRNs also land in the first case.
            if(prnNumber < 16){
                satelliteDetailDto = new SatelliteDetailDto("GLONASS","GLONASS-K","2014-12-01","L1/L2/L3");
            }else{
                satelliteDetailDto = new SatelliteDetailDto("GLONASS","GLONASS-M","2022-11-28","L1/L2/L3");
            }
        }else if(systemId == SatelliteTypeEnum.EU.getKey()){
            satelliteDetailDto = new SatelliteDetailDto("GALILEO","MEO","2017-12-12","E1/E5/E6");
        }else if(systemId == SatelliteTypeEnum.JP.getKey()){
            satelliteDetailDto = new SatelliteDetailDto("QZSS","QZS-2","2017-08-19","L1/L2/L5");
        }else if(systemId == SatelliteTypeEnum.INDIA.getKey()){
            satelliteDetailDto = new SatelliteDetailDto("IRNSS","NavIC","2013-06-02","L1/L2/L5");
        }
        // Still null here only if the system id matched none of the six keys, so callers must
        // handle a null result.
        return  satelliteDetailDto;
    }
}
