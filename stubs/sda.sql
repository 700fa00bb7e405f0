-- Made-up soil survey data for the SDA stand-in (stubs/SDAServer.java), under SDA's names
CREATE TABLE legend (lkey INT PRIMARY KEY, areasymbol VARCHAR(20), areaname VARCHAR(135));
CREATE TABLE mapunit (mukey INT PRIMARY KEY, lkey INT, musym VARCHAR(6), muname VARCHAR(240));
CREATE TABLE component (cokey INT PRIMARY KEY, mukey INT, compname VARCHAR(60), comppct_r SMALLINT);
INSERT INTO legend VALUES (1001, 'WI025', 'Dane County, Wisconsin'),
	(1002, 'IA169', 'Story County, Iowa');
INSERT INTO mapunit VALUES (2001, 1001, 'PlB', 'Plano silt loam, 2 to 6 percent slopes'),
	(2002, 1001, 'DnC2', 'Dodge silt loam, 6 to 12 percent slopes, eroded'),
	(2003, 1001, 'On', 'O''Neill loam, 0 to 2 percent slopes'),
	(2004, 1002, 'CnB', 'Clarion loam, 2 to 6 percent slopes'),
	(2005, 1002, 'Wd', 'Webster clay loam, 0 to 2 percent slopes');
INSERT INTO component VALUES (3001, 2001, 'Plano', 90), (3002, 2001, 'Ringwood', 10),
	(3003, 2002, 'Dodge', 85), (3004, 2003, 'O''Neill', 95), (3005, 2004, 'Clarion', 85),
	(3006, 2004, 'Nicollet', 15), (3007, 2005, 'Webster', 90);
