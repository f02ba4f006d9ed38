/*
 * Holds exactly two fixed region slots, CN and HK, each pairing a caption with a Region code.
 * There is no list, so supporting another region needs a new field and accessors.
 */
package com.alteto.customer.domain.locbean;

import com.alteto.customer.enums.Region;

public class RegionsEntity {
    private RegionInfoEntity CN;
    private RegionInfoEntity HK;

    public RegionInfoEntity getCN() {
        return this.CN;
    }

    public void setCN(RegionInfoEntity CN) {
        this.CN = CN;
    }

    public RegionInfoEntity getHK() {
        return this.HK;
    }

    public void setHK(RegionInfoEntity HK) {
        this.HK = HK;
    }

    /**
     * A non-static inner class, so every instance is tied to an enclosing RegionsEntity and cannot
     * be created with a plain new from outside it.
     */
    public class RegionInfoEntity {
        private String caption;
        private Region code;

        public String getCaption() {
            return this.caption;
        }

        public void setCaption(String caption) {
            this.caption = caption;
        }

        public Region getCode() {
            return this.code;
        }

        public void setCode(Region code) {
            this.code = code;
        }
    }
}
