<?xml version="1.0" encoding="UTF-8"?>
<!-- Formats monitor log events for the log page: one line per entry with its time, level and text. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
   <xsl:output method="text" encoding="UTF-8"/>
   <xsl:template match="event">
      <xsl:for-each select="*">
         <xsl:value-of select="../@timestamp"/>
         <xsl:text> [</xsl:text>
         <xsl:value-of select="@logLevel"/>
         <xsl:text>] </xsl:text>
         <xsl:value-of select="@text"/>
         <xsl:text>&#10;</xsl:text>
      </xsl:for-each>
   </xsl:template>
   <xsl:template match="text()"/>
</xsl:stylesheet>
