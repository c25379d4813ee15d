<?xml version="1.0" encoding="UTF-8"?>
<!--
  Formats monitor events for the events table, one event after another as
  "TimeStamp=YYYY-MM-DDThh:mm:ss", a line break, "type=<type>" (a log entry's level, error or
  debug, and info for other events), the event name and the event details.
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
   <xsl:output method="text" encoding="UTF-8"/>
   <xsl:template match="event">
      <xsl:text>TimeStamp=</xsl:text>
      <xsl:value-of select="translate(@timestamp, ' ', 'T')"/>
      <xsl:text>&#13;&#10;type=</xsl:text>
      <xsl:choose>
         <xsl:when test="*/@logLevel"><xsl:value-of select="*/@logLevel"/></xsl:when>
         <xsl:otherwise>info</xsl:otherwise>
      </xsl:choose>
      <xsl:text> </xsl:text>
      <xsl:value-of select="@eventName"/>
      <xsl:for-each select="*">
         <xsl:text> </xsl:text>
         <xsl:value-of select="name()"/>
         <xsl:for-each select="@*">
            <xsl:text> </xsl:text>
            <xsl:value-of select="name()"/>
            <xsl:text>=</xsl:text>
            <xsl:value-of select="."/>
         </xsl:for-each>
      </xsl:for-each>
      <xsl:text>&#10;</xsl:text>
   </xsl:template>
   <xsl:template match="text()"/>
</xsl:stylesheet>
